/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.renledex.game.newfram.base.retrofit.http.exception;

public class ApiException extends RuntimeException{
}
