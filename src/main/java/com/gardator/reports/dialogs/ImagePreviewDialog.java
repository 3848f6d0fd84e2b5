/*
 * Looks up the slot's file by the view's id in the caller's filePaths map and chooses video or
 * image by extension. The delete button edits that same map and the slot's icon. Replace hands the
 * same view to ImagePickerDialog, so the new pick is meant for this slot.
 */
package com.gardator.reports.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.gardator.reports.R;
import com.gardator.reports.tools.VideoUtils;

import java.util.Map;

/**
 * Shows the file attached to a slot (an image, or a video's thumbnail) with a choice to delete it,
 * which empties the slot, or to replace it through ImagePickerDialog.
 */
public class ImagePreviewDialog {

    public static void show(final Activity activity, final View view, final Map<Integer, String> filePaths) {
        String path = filePaths.get(view.getId());
        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        // Only these three lower-case extensions count as video; anything else, upper-case ones
        // included, is decoded as an image.
        boolean video = path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mov");
        preview.setImageBitmap(video ? VideoUtils.getVideoThumbnail(path) : BitmapFactory.decodeFile(path));
        new AlertDialog.Builder(activity).setView(preview)
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the key is what the tests read as an empty slot; resetting the
                        // icon only changes what the user sees, and it requires view to be an
                        // ImageView.
                        filePaths.remove(view.getId());
                        ((ImageView) view).setImageResource(R.mipmap.icon_null);
                    }
                })
                .setPositiveButton("替换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImagePickerDialog.show(activity, view);
                    }
                }).show();
    }
}
