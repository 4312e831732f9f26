/*
 * Empty class with no members; nothing in it runs or holds state.
 */
package com.talnetra.zhaoniu;

public class DataBindingTriggerClass {
}
