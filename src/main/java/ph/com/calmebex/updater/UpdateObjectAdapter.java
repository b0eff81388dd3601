package ph.com.calmebex.updater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ph.com.calmebex.updater.model.UpdateObject;

/**
 * Rows of the update center. The related updates are the list's items; the main update uses the
 * same row views inside the screen's main item, through the static initViewHolder and bind. A
 * row's button downloads the update or cancels its download.
 */
public class UpdateObjectAdapter extends ArrayAdapter<UpdateObject> {

    static class ViewHolder {
        TextView name;
        TextView description;
        TextView state;
        Button action;
        ProgressBar progress;
    }

    /**
     * The list is the activity's own, so items it removes leave the adapter too.
     */
    public UpdateObjectAdapter(UpdaterListActivity activity, ArrayList<UpdateObject> updateObjects) {
        super(activity, 0, updateObjects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        ViewHolder viewHolder;
        if (row == null) {
            row = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.updater_update_item, parent, false);
            viewHolder = new ViewHolder();
            initViewHolder(viewHolder, row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        bind(viewHolder, getItem(position), row);
        return row;
    }

    static void initViewHolder(ViewHolder viewHolder, LinearLayout row) {
        viewHolder.name = (TextView) row.findViewById(R.id.updater_update_item_textview_name);
        viewHolder.description = (TextView) row.findViewById(R.id.updater_update_item_textview_description);
        viewHolder.state = (TextView) row.findViewById(R.id.updater_update_item_textview_state);
        viewHolder.action = (Button) row.findViewById(R.id.updater_update_item_button_action);
        viewHolder.progress = (ProgressBar) row.findViewById(R.id.updater_update_item_progressbar);
    }

    /**
     * Shows the update's state: up to date, downloading (with its progress and a cancel button),
     * downloaded (a tap on the row installs it) or its size with a download button.
     */
    static void bind(ViewHolder viewHolder, final UpdateObject updateObject, LinearLayout row) {
        final UpdaterListActivity activity = (UpdaterListActivity) row.getContext();
        viewHolder.name.setText(updateObject.name);
        viewHolder.description.setText(updateObject.description);
        viewHolder.progress.setProgress(updateObject.progress);
        viewHolder.progress.setVisibility(updateObject.downloading ? View.VISIBLE : View.GONE);
        viewHolder.action.setVisibility(View.VISIBLE);

        if (updateObject.updated) {
            viewHolder.state.setText(R.string.updater_string_up_to_date);
            viewHolder.action.setVisibility(View.GONE);
        } else if (updateObject.downloading) {
            viewHolder.state.setText(activity.getString(R.string.updater_string_downloading, updateObject.progress));
            viewHolder.action.setText(R.string.updater_string_cancel);
            viewHolder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.cancelDownload(updateObject);
                }
            });
        } else if (updateObject.downloaded) {
            viewHolder.state.setText(R.string.updater_string_downloaded);
            viewHolder.action.setVisibility(View.GONE);
        } else {
            viewHolder.state.setText(activity.getString(R.string.updater_string_size, Utilities.roundMegabytes(updateObject.fileSize)));
            viewHolder.action.setText(R.string.updater_string_download);
            viewHolder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(activity, updateObject);
                }
            });
        }
    }

    /**
     * External storage when it is mounted and has room, else internal storage when it has room,
     * else the "not enough space" dialog.
     */
    private static void download(UpdaterListActivity activity, UpdateObject updateObject) {
        if (Utilities.isExternalStorageMounted() && Utilities.hasExternalSpaceFor(updateObject)) {
            activity.startDownload(updateObject, false);
        } else if (Utilities.hasInternalSpaceFor(updateObject)) {
            activity.startDownload(updateObject, true);
        } else {
            activity.showDialog(1);
        }
    }
}
