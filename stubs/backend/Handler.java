/* Part of the app's backend stand-in: one HTTP endpoint or one RPC operation type. The reply is a
   JSONObject (sent as JSON), a String (sent as HTML) or a byte[] (sent as a file). */
package backend;

public interface Handler {
    Object handle(Call call) throws Exception;
}
