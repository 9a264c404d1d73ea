// Stand-in for me.iwf.photopicker.PhotoPickerActivity (donglua/PhotoPicker), which no registry serves. A grid of
// the device's images (MediaStore), newest first, with a camera tile first if asked; tapping images selects them,
// and once the asked count is chosen their paths go back under PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    private static final int TAKE_PHOTO = 1;
    private final ArrayList<String> photos = new ArrayList<>(), selected = new ArrayList<>();
    private int max;
    private boolean camera;
    private Uri shot;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        camera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        boolean gif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        // All device images are queried into one flat grid. The library's picker also lets the
        // user switch between photo folders, which this stub lacks.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, gif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?",
                gif ? null : new String[]{"image/gif"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) photos.add(c.getString(0));
            c.close();
        }
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size() + (camera ? 1 : 0);
            }

            @Override
            public String getItem(int position) {
                return camera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = getItem(position);
                View v;
                if (path == null) {
                    TextView t = new TextView(PhotoPickerActivity.this);
                    t.setText("拍照");
                    t.setGravity(Gravity.CENTER);
                    v = t;
                } else {
                    ImageView iv = new ImageView(PhotoPickerActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(PhotoPickerActivity.this).load(new File(path)).into(iv);
                    iv.setAlpha(selected.contains(path) ? 0.5f : 1f);
                    v = iv;
                }
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
                return v;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select((String) adapter.getItem(position));
            }
        });
        setContentView(grid);
    }

    private void select(String path) {
        if (path == null) {
            // the camera writes into a new MediaStore entry, whose file path is returned
            shot = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (shot != null)
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shot), TAKE_PHOTO);
            return;
        }
        if (!selected.remove(path)) selected.add(path);
        // The picker returns only once exactly max images are selected. The library's picker has a
        // done action that returns fewer. Here, backing out with fewer selected ends with
        // RESULT_CANCELED and no paths.
        if (selected.size() >= max) done(selected);
        else adapter.notifyDataSetChanged();
    }

    private void done(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO || shot == null) return;
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(shot, null, null);
            return;
        }
        Cursor c = getContentResolver().query(shot, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                ArrayList<String> taken = new ArrayList<>();
                taken.add(c.getString(0));
                done(taken);
            }
            c.close();
        }
    }
}
