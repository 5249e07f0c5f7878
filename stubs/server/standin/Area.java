/* Stand-in server (see StandInServer): one group of the app's requests. */
package standin;

public interface Area {
    /** The reply to the request, or null when the request is not one of this area's. */
    Reply handle(Request request) throws Exception;
}
