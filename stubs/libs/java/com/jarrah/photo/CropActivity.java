// Part of the stand-in for the com.jarrah.photo picker library, which no registry here serves.
// The crop screen PhotoPicker starts: shows the image with a frame of the asked aspect that can be
// dragged (inside) and resized (bottom-right corner); OK writes the framed part, scaled to the
// asked size, as JPEG to the output file and returns RESULT_OK. Built in code (no resources).
package com.jarrah.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends Activity {

    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_OUTPUT = "crop_output";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_OUTPUT_X = "outputX";
    static final String EXTRA_OUTPUT_Y = "outputY";
    static final String EXTRA_RETURN_DATA = "return-data";
    private static final int MAX_DECODE = 2048;

    private CropView cropView;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = decode(getIntent().getStringExtra(EXTRA_SOURCE));
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        cropView = new CropView(this, source, getIntent().getIntExtra(EXTRA_ASPECT_X, 1),
                getIntent().getIntExtra(EXTRA_ASPECT_Y, 1));
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(button(android.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        bar.addView(button(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }), new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView button(int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    /** Decodes the file at most MAX_DECODE pixels a side, turned upright by its EXIF orientation. */
    private static Bitmap decode(String path) {
        if (path == null || !new File(path).canRead()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_DECODE || options.outHeight / sample > MAX_DECODE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException ignored) {
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private void save() {
        RectF crop = cropView.cropInBitmap();
        int x = Math.max(0, Math.round(crop.left));
        int y = Math.max(0, Math.round(crop.top));
        int w = Math.min(source.getWidth() - x, Math.round(crop.width()));
        int h = Math.min(source.getHeight() - y, Math.round(crop.height()));
        if (w <= 0 || h <= 0) {
            return;
        }
        int outX = getIntent().getIntExtra(EXTRA_OUTPUT_X, w);
        int outY = getIntent().getIntExtra(EXTRA_OUTPUT_Y, h);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        FileOutputStream os = null;
        try {
            File file = new File(output);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_OUTPUT, output);
        if (getIntent().getBooleanExtra(EXTRA_RETURN_DATA, false)) {
            data.putExtra("data", scaled);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** The image fitted into the view, with the movable frame over it. */
    private static class CropView extends View {
        private final Bitmap bitmap;
        private final float aspect;
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private final Paint maskPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float handle;
        private final float minSize;
        private float lastX;
        private float lastY;
        private boolean resizing;
        private boolean dragging;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            this.aspect = aspectX > 0 && aspectY > 0 ? aspectX / (float) aspectY : 1f;
            float density = context.getResources().getDisplayMetrics().density;
            handle = 32 * density;
            minSize = 48 * density;
            maskPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            fit(w, h);
        }

        private void fit(int w, int h) {
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float fw = imageRect.width() * 0.8f;
            float fh = fw / aspect;
            if (fh > imageRect.height() * 0.8f) {
                fh = imageRect.height() * 0.8f;
                fw = fh * aspect;
            }
            frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                    imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }

        RectF cropInBitmap() {
            if (imageRect.isEmpty()) {
                // Not laid out yet: frame the image at its own size.
                fit(bitmap.getWidth(), bitmap.getHeight());
            }
            float scale = bitmap.getWidth() / imageRect.width();
            return new RectF((frame.left - imageRect.left) * scale, (frame.top - imageRect.top) * scale,
                    (frame.right - imageRect.left) * scale, (frame.bottom - imageRect.top) * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            path.reset();
            path.addRect(imageRect, Path.Direction.CW);
            path.addRect(frame, Path.Direction.CW);
            canvas.drawPath(path, maskPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    resizing = Math.abs(x - frame.right) < handle && Math.abs(y - frame.bottom) < handle;
                    dragging = !resizing && frame.contains(x, y);
                    lastX = x;
                    lastY = y;
                    return resizing || dragging;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        float w = Math.max(minSize, Math.min(x - frame.left, imageRect.right - frame.left));
                        float h = w / aspect;
                        if (frame.top + h > imageRect.bottom) {
                            h = imageRect.bottom - frame.top;
                            w = h * aspect;
                        }
                        frame.right = frame.left + w;
                        frame.bottom = frame.top + h;
                    } else if (dragging) {
                        float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                        float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                        frame.offset(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                default:
                    resizing = false;
                    dragging = false;
                    return true;
            }
        }
    }
}
