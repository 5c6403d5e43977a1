/*
 * An activity that collects picture files for a forum post and shows them in a four-column grid.
 * initView builds the adapter over the shared files list and registers this activity as its
 * Callback. When the adapter asks for a new picture, onAddPic first requests storage and camera
 * permission. It then lets the user take or pick a photo, appends the result to that same list and
 * refreshes the grid. The adapter reads files directly, so the list and the adapter must stay
 * paired, and every change must be followed by a notify call.
 */
package com.vallavex.bencao.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.ui.forum.contract.ForumContract;
import com.vallavex.bencao.ui.forum.presenter.ForumEditPresenter;
import com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter;
import com.vallavex.bencao.widgets.PhotoSelectDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.interfaces.ContentConverter;

public class ForumEditActivity extends BaseMvpActivity<ForumContract.ForumEditView, ForumEditPresenter> implements ForumContract.ForumEditView, ForumPostPicAdapter.Callback {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    ForumPostPicAdapter adapter;
    /**
     * Shared with the adapter by reference: items added here appear in the grid only after
     * notifyDataSetChanged.
     */
    ArrayList<File> files;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForumEditActivity.class));
    }

    @Override
    protected void initView() {
        files = new ArrayList<>();
        // The converter is the identity because each list item is already the File the adapter
        // shows.
        adapter = new ForumPostPicAdapter<>(this, files, new ContentConverter<Object, File>() {
            @Override
            public Object convert(File content) {
                return content;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Without this registration, add-picture taps in the grid would never reach onAddPic.
        adapter.setCallback(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tvPost)
    void tvPost() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_forum_edit;
    }

    @Override
    protected ForumEditPresenter createPresenter() {
        return new ForumEditPresenter();
    }

    @Override
    public void onAddPic() {
        // The picker dialog is shown only after both permissions are granted; on denial a toast is
        // shown and the list is left unchanged.
        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> new PhotoSelectDialog.Builder(this)
                        .setOnItemClickListener(text -> {
                            (text.equals("拍照") ?
                                    EasyPhotos.createCamera(this) :
                                    EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()))
                                    .setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // Only the first photo of the result is used, turned
                                            // into a File from its path and appended at the end of
                                            // the grid.
                                            files.add(new File(photos.get(0).path));
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        })
                        .build()
                        .show())
                .onDenied(permissions -> Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show())
                .start();
    }
}
