/*
 * Two stateless lookups, one for transfer characteristics and one for colour primaries, each a
 * plain switch into MediaFormat constants.
 */
package video;

import android.media.MediaFormat;

/** ISO/Matroska colour codes to MediaFormat's; -1 for codes with no match. */
public final class ColorMapping {
    private ColorMapping() {
    }

    public static int toColorTransfer(int isoTransfer) {
        // The two tables are separate: code 1 here is SDR video, but in toColorSpace it is BT709.
        switch (isoTransfer) {
            case 1: case 6: case 7:
                return MediaFormat.COLOR_TRANSFER_SDR_VIDEO;
            case 16:
                return MediaFormat.COLOR_TRANSFER_ST2084;
            case 18:
                return MediaFormat.COLOR_TRANSFER_HLG;
            default:
                return -1;
        }
    }

    public static int toColorSpace(int isoPrimaries) {
        // Example: 5 gives BT601_PAL, while 0 or 2 fall through to -1.
        switch (isoPrimaries) {
            case 1:
                return MediaFormat.COLOR_STANDARD_BT709;
            case 4: case 5: case 6: case 7:
                return MediaFormat.COLOR_STANDARD_BT601_PAL;
            case 9:
                return MediaFormat.COLOR_STANDARD_BT2020;
            default:
                return -1;
        }
    }
}
