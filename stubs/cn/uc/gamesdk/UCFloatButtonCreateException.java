// Stand-in for the game platform's SDK (a sign-in and billing service, not to be had here).
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {

	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
