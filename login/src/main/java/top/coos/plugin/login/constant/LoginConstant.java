/*
 * Declares an empty class with no constants or members.
 */
package top.coos.plugin.login.constant;

public class LoginConstant {
}
