// Stand-in for the Facebook SDK's login part (com.facebook.GraphResponse).
package com.facebook;

public class GraphResponse {
}
