/*
 * Exit result built only through getSucc or getFail. ret records which private constructor ran,
 * and only that constructor's fields get values.
 */
package com.brilerix.fxcenter.core.open.event;

/**
 * A channel platform's exit result (0 = exit confirmed, 1 = refused with a code and message).
 */
public class OExitEv {
	private int ret;
	private String exitInfo;
	private int exitCode;
	private String exitMsg;

	/**
	 * getSucc passes "", so on success exitInfo is "" rather than null, exitCode stays 0 and
	 * exitMsg stays null.
	 */
	private OExitEv(String exitInfo) {
		ret = 0;
		this.exitInfo = exitInfo;
	}

	/**
	 * On failure exitInfo stays null.
	 */
	private OExitEv(int exitCode, String exitMsg) {
		ret = 1;
		this.exitCode = exitCode;
		this.exitMsg = exitMsg;
	}

	public static OExitEv getFail(int code, String msg) {
		return new OExitEv(code, msg);
	}

	public static OExitEv getSucc() {
		return new OExitEv("");
	}

	public int getRet() {
		return ret;
	}

	public String getExitInfo() {
		return exitInfo;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getExitMsg() {
		return exitMsg;
	}
}
