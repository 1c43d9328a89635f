// Stand-in for the top.coos framework, which is not in the repo: only the members that the plugins call.
package top.coos.app.bean;

public class InputBean {
}
