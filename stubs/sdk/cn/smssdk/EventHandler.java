// A small stand-in for the SMS verification SDK's event handler, written for this app,
// implementing only the members the app calls.
package cn.smssdk;

public class EventHandler {
    /** Called on the main thread with an SMSSDK.EVENT_* and a SMSSDK.RESULT_*; does nothing by default. */
    public void afterEvent(int event, int result, Object data) {
    }
}
