// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.bean.result;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows, with the count of all rows that the query matches.
 */
public class PageResultBean<T> {

	private List<T> value = new ArrayList<T>();

	private long totalcount;

	private int pagesize;

	private int pageindex;

	public List<T> getValue() {
		return value;
	}

	public void setValue(List<T> value) {
		this.value = value;
	}

	public long getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(long totalcount) {
		this.totalcount = totalcount;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
}
