/*
 * Shows a promotional dialog for another game chosen by an index, with its icon, title and body
 * text and a download button. newInstance stores the index in a static field, not the argument
 * bundle, so onCreateView, onCancel and the click handler all read whichever index was passed
 * last. Cancelling and downloading each log a store event named after the game. Downloading opens
 * a store intent when AdManager supplies one.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.fragment.LayoutIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.StringIds;
import app.games.GameIds;
import ads.AdManager;
import ads.AnalyticsHelper;
import ads.ThemeApplier;
import ui.BaseDialogFragment;

public class HouseAdDialog extends BaseDialogFragment {
    public static HouseAdDialog newInstance(int index) {
        // No arguments are set, so the index lives only in the static field shared by all
        // instances.
        adIndex = index;

        return new HouseAdDialog();
    }

    private static int adIndex;

    private ImageView imageView = null;
    private TextView titleView = null, bodyView = null;
    private Button downloadButton = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AnalyticsHelper.getInstance().logStoreEvent("house_ad", "cancel", GameIds.nameFromId(adIndex));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.houseAd, container, false);

        ThemeApplier.getInstance().applyTaggedColors(view);

        getDialog();

        imageView = view.findViewById(ResourceIds.houseAdImage);

        // A resource id of 0 leaves the image view with whatever the layout gives it. The null
        // check covers layouts without the image view.
        if (imageView != null && AdManager.getInstance().getGameIconRes(adIndex) != 0) {
            imageView.setImageResource(AdManager.getInstance().getGameIconRes(adIndex));
        }

        titleView = view.findViewById(ResourceIds.houseAdTitle);
        if (bodyTypeface != null) {
            titleView.setTypeface(bodyTypeface);
        }

        bodyView = view.findViewById(ResourceIds.houseAdBody);
        if (bodyTypeface != null) {
            bodyView.setTypeface(titleTypeface);
        }

        downloadButton = view.findViewById(ResourceIds.houseAdDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.getInstance().logStoreEvent("house_ad", "download", GameIds.nameFromId(adIndex));
                Intent intent = AdManager.getInstance().getStoreIntent(adIndex, "floating", "in_app");
                if (intent != null) {
                    v.getContext().startActivity(intent);
                }
                // The dialog is dismissed even when no intent came back, so a tap always closes
                // it.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        if (bodyTypeface != null) {
            downloadButton.setTypeface(bodyTypeface);
        }

        // AdManager fills in the title and body for this index. Only the button label goes through
        // setTextResource, with the locale inherited from the base class, since this class never
        // assigns it.
        AdManager.getInstance().setHouseAdText(this, adIndex, titleView, bodyView);
        setTextResource(locale, downloadButton, StringIds.downloadLabel, true);

        return view;
    }
}
