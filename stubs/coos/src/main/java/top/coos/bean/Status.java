// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.bean;

public class Status {

	private int errcode;

	private String errmsg;

	private Object value;

	public static Status SUCCESS() {
		return new Status();
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
