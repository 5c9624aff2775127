/*
 * Message class with no fields or methods, so only its type carries meaning.
 */
package com.welnorex.jiangsugz.event;

public class Change2RainEvent {
}
