package app.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.model.ErrorCode;

import java.io.IOException;

/**
 * Turns server result codes and request failures into messages shown to the user.
 */
public class ErrorHelper {
    private static final String GENERAL_MESSAGE = "일시적인 오류가 발생했습니다. 잠시 후 다시 시도해주세요.";
    private static ErrorHelper instance = null;

    public static ErrorHelper getInstance() {
        if (instance == null)
            instance = new ErrorHelper();
        return instance;
    }

    /**
     * Logs a failed request and tells the user; a network failure gets its own message.
     */
    public void handleError(Context context, String tag, Throwable e) {
        LogHelper.logError(tag, "request error", e);
        Toast.makeText(context, e instanceof IOException ? "네트워크 연결 상태를 확인해주세요." : GENERAL_MESSAGE, Toast.LENGTH_SHORT).show();
    }

    public void showError(Activity activity, ErrorCode code) {
        Toast.makeText(activity, getMessage(code), Toast.LENGTH_SHORT).show();
    }

    /**
     * null for the success code; an unknown or missing code gets the general message.
     */
    public String getErrorMessageByCode(Context context, String code) {
        ErrorCode errorCode;
        try {
            errorCode = ErrorCode.valueOf(code);
        } catch (RuntimeException e) {
            return GENERAL_MESSAGE;
        }
        return errorCode.isSuccess() ? null : getMessage(errorCode);
    }

    private String getMessage(ErrorCode code) {
        switch (code) {
            case NOT_REGISTERED:
                return "가입되지 않은 회원입니다.";
            case ALREADY_REGISTERED:
                return "이미 가입된 회원입니다.";
            case INVALID_TOKEN:
                return "로그인 정보가 만료되었습니다. 다시 로그인해주세요.";
            case INVALID_PARAMETER:
                return "입력하신 정보를 확인해주세요.";
            case NOT_FOUND:
                return "요청하신 정보를 찾을 수 없습니다.";
            default:
                return GENERAL_MESSAGE;
        }
    }
}
