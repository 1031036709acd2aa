/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.ralterix.sdos.bean;

public class DeptInfo {
}
