/* Stand-in for China Telecom's SDK: the player's answer to its exit dialog. */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
