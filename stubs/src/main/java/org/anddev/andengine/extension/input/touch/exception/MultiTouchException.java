// Stand-in for AndEngine: Android below API 5 has no multi-touch.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception
{
}
