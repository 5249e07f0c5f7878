/* Stand-in server (see StandInServer): requests of one group of the app's screens. */
package standin;

public class AdvisoryArea implements Area {
    @Override
    public Reply handle(Request request) throws Exception {
        return null;
    }
}
