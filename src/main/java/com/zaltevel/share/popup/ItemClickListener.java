package com.zaltevel.share.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped item to the popup's listener, then closes the popup.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SharePopup popup;

    ItemClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.listener.onItemSelected(popup.data_list.get(position));
        popup.popupWindow.dismiss();
    }
}
