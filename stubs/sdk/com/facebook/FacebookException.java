// Stand-in for the Facebook SDK's login part (com.facebook.FacebookException).
package com.facebook;

public class FacebookException extends RuntimeException {
}
