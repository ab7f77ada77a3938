/* Part of the stand-in backend (see StandInServer): the endpoints of one area of the app. */
package standin;

class DmrApi {
    static void register() {
    }
}
