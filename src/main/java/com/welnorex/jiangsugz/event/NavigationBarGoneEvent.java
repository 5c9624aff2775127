/*
 * Message class with no fields or methods; its type alone is the signal.
 */
package com.welnorex.jiangsugz.event;

public class NavigationBarGoneEvent {
}
