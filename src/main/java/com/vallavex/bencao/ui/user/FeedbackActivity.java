/*
 * Collects a feedback text and one picture, and closes with a success toast once both are present.
 * onCreate binds the image, send button and text field. Tapping the image runs selectImg, which
 * asks for storage and camera permission, offers camera or album in a bottom menu, and stores the
 * first chosen photo's URI in uri. The send handler reads that shared uri field, so a send is
 * accepted only after a photo callback has run. decodeBitmap is a separate helper that reads a
 * file into a down-sampled Bitmap.
 */
package com.vallavex.bencao.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.CropPhotoActivity;
import com.vallavex.bencao.tools.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;

import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.bottomdialog.BottomMenuDialog;
import org.privirix.core.widgets.bottomdialog.MenuBean;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Null until a photo is chosen; the send handler treats null as no picture added.
     */
    Uri uri;

    ImageView iv;
    private Button btn;
    private EditText et;

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity ctx){
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        iv = findViewById(R.id.iv_add_img);
        btn = findViewById(R.id.btn_send);
        et = findViewById(R.id.et_input);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is checked before the picture, so with both missing only the empty-text
                // toast shows; whitespace-only input counts as empty because of trim().
                if (et.getText().toString().trim().isEmpty()){
                    ToastHelper.show("反馈意见不可为空!");
                    return;
                }else if (uri==null){
                    ToastHelper.show("请添加反馈图片");
                    return;
                }
                ToastHelper.show("提交成功!");
                finish();

            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectImg();

            }
        });
    }


    /**
     * The menu appears only when both permissions are granted; a denial shows a toast and nothing
     * else. Menu index 0 opens the camera and any other index opens the album with the Glide image
     * engine. Both builders get the same file provider authority and the same result callback.
     */
    public void selectImg(){
        AndPermission.with(FeedbackActivity.this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions ->
                        new BottomMenuDialog.Builder<>(this)
                                .setDataList(
                                        Arrays.asList("拍照", "从相册选择"),
                                        MenuBean::new
                                )
                                .setOnItemClickListener((item, index) ->
                                        (index == 0
                                                ? EasyPhotos.createCamera(this)
                                                : EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                                        ).setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                                .start(new SelectCallback() {
                                                    @Override
                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                        // The crop screen starts with the first photo, and
                                                        // in the same callback uri and the preview take that
                                                        // same original URI.
                                                        CropPhotoActivity.start(FeedbackActivity.this, photos.get(0).uri);
                                                        uri = photos.get(0).uri;
                                                        iv.setImageURI(uri);
                                                    }
                                                })
                                ).show()
                )
                .onDenied(permissions -> Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show())
                .start();
    }



    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and
     * outHeight; the second decodes pixels with inSampleSize set to the larger side. For a 400×300
     * file, w > h, so inSampleSize is 400; for a 1×500 file the size check fails and no sampling
     * is set.
     */
    private Bitmap decodeBitmap(String imagePath) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, op); // 获取尺寸信息
        int w = (int) Math.ceil(op.outWidth);
        int h = (int) Math.ceil(op.outHeight);
        if (w > 1 && h > 1) {
            if (w > h) {
                op.inSampleSize = w;
            } else {
                op.inSampleSize = h;
            }
        }
        // Must be reset before the second decode, or decodeFile again fills only the bounds and
        // returns no Bitmap.
        op.inJustDecodeBounds = false;
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bmp = BitmapFactory.decodeFile(imagePath, op);
        return bmp;
    }
}
