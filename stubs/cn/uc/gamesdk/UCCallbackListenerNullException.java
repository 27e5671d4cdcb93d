// Stand-in for the game platform's SDK (a sign-in and billing service, not to be had here).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {

	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
