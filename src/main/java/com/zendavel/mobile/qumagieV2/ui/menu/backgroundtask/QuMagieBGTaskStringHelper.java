package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask;

import com.zendavel.media.R;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper;

/**
 * Maps a background task's numeric status to a color resource for the transfer list; status codes
 * are grouped by outcome.
 */
public class QuMagieBGTaskStringHelper extends QBU_BGTaskStringHelper {

    public static int getStatusColorByStatus(QBU_BGTaskStatus sts) {
        // Stays 0 for any status not listed, so callers get no valid color resource and must
        // handle 0.
        int result = 0;
        int status = sts.status;
        // action is read but never affects the chosen color; only status decides.
        int action = sts.action;
        // Throws NullPointerException if sts is null, since its fields are read first.
        switch (status) {
            case 0:
                // Status 0 alone uses the media package's resource; every other color comes from
                // the qumagie package.
                result = R.color.text_color_status;
                break;
            case 6:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
            case 23:
            case 25:
            case 27:
            case 28:
            case 29:
            case 33:
            case 34:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed;
                break;
            case 22:
            case 24:
            case 26:
            case 100:
            case 101:
            case 102:
            case 103:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering;
                break;
            case 1:
            case 4:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed;
                break;
            // Status 3 shares the transferring color with 22, 24, 26 and 100 to 103.
            case 3:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering;
                break;
            case 5:
            case 10:
            case 32:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_stopped;
                break;
            case 2:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_waitting;
                break;
        }

        return result;
    }
}
