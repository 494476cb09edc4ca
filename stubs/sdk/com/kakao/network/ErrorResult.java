// Stand-in for the Kakao SDK v1 (com.kakao.network.ErrorResult).
package com.kakao.network;

public class ErrorResult {
}
