/* Part of the stand-in backend (see StandInServer): the endpoints of one area of the app. */
package standin;

class AepsApi {
    static void register() {
    }
}
