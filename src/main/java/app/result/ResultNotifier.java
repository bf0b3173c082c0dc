/*
 * Wraps each outcome in a new AnoleResult that carries a return code plus at most one payload
 * (head pose, light state, recognition or iris depth), then passes it straight to the listener's
 * onTaskOver on the calling thread. No state is kept between calls except the listener.
 */
package app.result;

import com.multimedia.model.core.AnoleCode;
import com.multimedia.model.core.AnoleResult;
import com.multimedia.model.core.ITaskOver;
import com.multimedia.model.core.Recognition;

public class ResultNotifier {
    /**
     * Public and reassignable, so a change affects every later notification; if it is null, each
     * notify method throws NullPointerException.
     */
    public ITaskOver listener;

    public ResultNotifier(ITaskOver listener) {
        this.listener = listener;
    }

    /**
     * Sets only the return code, so every payload field keeps AnoleResult's default.
     */
    public void notifyCode(AnoleCode snCode) {
        AnoleResult result = new AnoleResult();
        result.setRetCode(snCode);
        listener.onTaskOver(result);
    }

    public void notifyHeadPose(AnoleCode retCode, int headPose) {
        AnoleResult result = new AnoleResult();
        result.setRetCode(retCode);
        result.setHeadPose(headPose);
        listener.onTaskOver(result);
    }

    public void notifyLightState(AnoleCode retCode, int lightState) {
        AnoleResult result = new AnoleResult();
        result.setRetCode(retCode);
        result.setLightState(lightState);
        listener.onTaskOver(result);
    }

    public void notifyRecognition(AnoleCode retCode, Recognition recognition) {
        AnoleResult result = new AnoleResult();
        result.setRetCode(retCode);
        // A null recognition skips the setter, so the result keeps its default recognition value.
        if (recognition != null) {
            result.setRecognition(recognition);
        }
        listener.onTaskOver(result);
    }

    public void notifyIrisDepth(AnoleCode retCode, int depth) {
        AnoleResult result = new AnoleResult();
        result.setRetCode(retCode);
        result.setIrisDepth(depth);
        listener.onTaskOver(result);
    }
}
