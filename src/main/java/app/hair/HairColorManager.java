/*
 * Builds hair-recolouring previews: a hair mask is inferred for a photo, each photo becomes a
 * HairRegion, and dye colours are turned into HSV shifts that the region renders into its
 * outputImage, which is then shown in the ImageView. Two modes share this state. With
 * useTensorflow, ten saved photos each become a region in regions and are shown as frames through
 * the handler. Otherwise one currentRegion is built from what the ImageView shows. A dye set
 * before any region exists goes through applyDyeAsync, which prepares regions on a worker thread
 * and then applies the dye on the UI thread.
 */
package app.hair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;
import com.dorvenor.hairfitcolor.utils.BitmapUtils;
import com.dorvenor.hairfitcolor.utils.TFUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class HairColorManager {

	/**
	 * Frames for the multi-photo mode, in photo order; loadPhotos replaces the whole list, and the
	 * frame runnable in animateRegions reads it.
	 */
	private List<HairRegion> regions = new ArrayList<>();

	// Image
	public ImageView imageView;

	// State
	private int saturationOffset = 400;
	/**
	 * Read and written by the frame runnable, which wraps it to 0 once it reaches regions.size().
	 */
	private int currentIndex = 0;
	/**
	 * True holds the animation on one frame; false makes each tick advance and repost itself.
	 */
	private boolean looping = false;

	// Dependencies
	private Context context;
	/**
	 * Frame ticks are posted here, and animateRegions clears every pending callback before posting
	 * a new tick.
	 */
	private Handler handler;

	/**
	 * The single-photo mode's region, built by prepareTensorflow from the ImageView's drawing
	 * cache; null until then.
	 */
	private HairRegion currentRegion;
	/**
	 * Fixed for the object's life: it picks between the ten-photo frame list and the single
	 * region.
	 */
	private boolean useTensorflow;

	public HairColorManager(Context context, ImageView imageView, boolean useTensorflow, Handler handler) {
		this.context = context;
		this.imageView = imageView;
		this.useTensorflow = useTensorflow;
		this.handler = handler;
	}

	/**
	 * Converts the Mat to a bitmap on the calling thread and hands only setImageBitmap to the UI
	 * thread; context must be an Activity.
	 */
	private void updateImageView() {


		Bitmap bmp = Bitmap.createBitmap(currentRegion.outputImage.width(), currentRegion.outputImage.height(), Bitmap.Config.ARGB_8888);
		org.opencv.android.Utils.matToBitmap(currentRegion.outputImage, bmp);

		((Activity) context).runOnUiThread(() -> {
			imageView.setImageBitmap(bmp);
			imageView.buildDrawingCache();
		});
	}

	/**
	 * Looping true shows the current frame and stops ticking.
	 */
	public void playLoop() {
		animateRegions(currentIndex, true);
	}

	/**
	 * Looping false advances one frame every 150 ms, wrapping after the last.
	 */
	public void playOnce() {
		animateRegions(currentIndex, false);
	}

	/**
	 * The drawing cache is rebuilt so the saved file matches what is on screen now. A mutable copy
	 * is needed because Canvas draws into it. null means the file could not be written.
	 */
	public String saveImage() {
		File image_file = new File(FileManager.getInstance().createImageFilePath(context));
		imageView.destroyDrawingCache();
		imageView.buildDrawingCache();
		Bitmap bmp = imageView.getDrawingCache();
		Bitmap.Config config = bmp.getConfig();
		if(config == null){
			config = Bitmap.Config.ARGB_8888;
		}
		Bitmap tmp = bmp.copy(config, true);
		Canvas canvas = new Canvas(tmp);

		Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_watermark);
		// Places the watermark so its bottom-right corner meets the copy's bottom-right corner.
		canvas.drawBitmap(watermark,
				canvas.getWidth() - watermark.getWidth(),
				canvas.getHeight() - watermark.getHeight(), null);

		try {
			FileOutputStream outputStream = new FileOutputStream(image_file);
			// JPEG at quality 100, the highest setting.
			tmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			// From Android 10 the file goes through FileManager.saveToGallery; older versions ask
			// the media scanner to index the file so it appears in the gallery.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
				FileManager.getInstance().saveToGallery(context, image_file.getAbsolutePath());
			}else {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image_file)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return image_file.getAbsolutePath();
	}

	/**
	 * Multi-photo dye path. With no frames yet it hands over to applyDyeAsync, whose UI-thread
	 * callback comes back through setDye once frames exist. A null dye returns every frame to its
	 * original pixels.
	 */
	protected void applyDyeToRegions(Dye dye, int offset) {
		if(regions == null || regions.size() == 0){
			applyDyeAsync(dye);
			return;
		}

		if(dye == null) {
			for(HairRegion region: regions){
				region.restoreOriginal();
			}
		}else{
			setSaturationOffset(offset);
			float[] hsv = new float[3];
			Color.RGBToHSV(dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue(), hsv);
			Log.d("HairColorManager", String.format("r:%d,g:%d,b:%d", dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue()));
			Log.d("HairColorManager", String.format("h:%f,s:%f,v:%f", hsv[0], hsv[1], hsv[2]));
			// Tallest hair rectangle across all frames, given to each frame as ombreRect so ombre
			// bands fall on the same rows everywhere; heights 280, 310 and 295 pick the 310 one.
			Rect bigHairRect = new Rect();
			for(HairRegion region: regions){
				if(bigHairRect.height < region.hairRect.height){
					bigHairRect = region.hairRect;
				}
			}
			for(HairRegion region: regions){
				if(region == null) {
					continue;
				}
				applyHsvToRegion(hsv, region);
				Log.d("HairColorManager", String.format("h:%d,s:%d,v:%d", region.hueShift, region.saturationShift, region.valueShift));
				region.ombreRect = bigHairRect;
				region.applyDye(dye);
			}
		}
		// Redraws from the current frame so the new colours appear without waiting for a tick.
		animateRegions(currentIndex, looping);
	}


	/**
	 * Rebuilds the regions in the background without applying a dye.
	 */
	public void resetDye() {
		applyDyeAsync(null);
	}

	/**
	 * Reuses the last saturation offset.
	 */
	public void setDye(Dye dye){
		applyDyeSingle(dye, getSaturationOffset());
	}

	public int getSaturationOffset() {
		return saturationOffset;
	}

	/**
	 * Single-photo dye path: it renders currentRegion and pushes it to the ImageView; in
	 * multi-photo mode it forwards to applyDyeToRegions.
	 */
	public void applyDyeSingle(Dye dye, int offset) {
		if(useTensorflow) {
			applyDyeToRegions(dye, offset);
			return;
		}

		if(currentRegion == null) {
			applyDyeAsync(dye);
			return;
		}

		if(dye == null) {
			currentRegion.restoreOriginal();
		}else{
			setSaturationOffset(offset);
			float[] hsv = new float[3];
			Color.RGBToHSV(dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue(), hsv);
			Log.d("HairColorManager", String.format("r:%d,g:%d,b:%d", dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue()));
			Log.d("HairColorManager", String.format("h:%f,s:%f,v:%f", hsv[0], hsv[1], hsv[2]));
			applyHsvToRegion(hsv, currentRegion);
			Log.d("HairColorManager", String.format("h:%d,s:%d,v:%d", currentRegion.hueShift, currentRegion.saturationShift, currentRegion.valueShift));
			currentRegion.applyDye(dye);
		}
		updateImageView();
	}

	/**
	 * currentIndex 0 maps to photo_1.jpg, hence the +1 while held; while frames advance,
	 * currentIndex is already one past the frame on screen.
	 */
	public void nextImage() {
		int index = looping ? currentIndex + 1 : currentIndex;
		savePhoto(index);
	}

	public Dye toDye(DyeingSmallCategory dyeingSmallCategory) {
		Dye dye = new Dye();
		dye.setHexColor(dyeingSmallCategory.getHex_color());
		dye.setType(dyeingSmallCategory.getDye_type());
		dye.setHex_color_list(dyeingSmallCategory.getHex_color_list());
		return dye;
	}

	/**
	 * Converts Android HSV (hue 0–360, saturation and value 0–1) to 8-bit OpenCV HSV, where hue is
	 * halved to fit 0–179. Pure red with offset 400 gives hue 0, saturation 255+400 clamped to
	 * 255, and value 255−30 = 225. Offset 10 with saturation 0.5 gives 127+10 = 137.
	 */
	private void applyHsvToRegion(float[] hsv, HairRegion region) {
		region.hueShift = (int) (hsv[0] / 2);
		region.saturationShift = (int) (hsv[1] * 255) + saturationOffset;
		if(region.saturationShift > 255){
			region.saturationShift = 255;
		}
		if(region.saturationShift < 0){
			region.saturationShift = 0;
		}
		region.valueShift = (int) (hsv[2] * 255) - 30;
		if(region.valueShift < 0){
			region.valueShift = 0;
		}
		// Kept on the region because applyOmbre adds it to each of its own colours.
		region.offset = saturationOffset;
	}

	/**
	 * Builds one region each from photo_1.jpg to photo_10.jpg in the app's external photos folder,
	 * then starts cycling from frame 0. Nothing changes if the model fails to load.
	 */
	public void loadPhotos(){

		if(TFUtil.loadModel(context) == null){
			return;
		}

		// Filled apart from the list on screen, which is swapped only once every frame is built.
		List<HairRegion> loaded = new ArrayList<>();

		for (int i = 1; i < 11; i++) {
			Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getExternalFilesDir("photos"), "photo_" + i + ".jpg").getAbsolutePath());

			HairRegion region = new HairRegion();

			loaded.add(region);

			prepareRegion(bitmap, region);
			// These frames skip blendWithMask, so no original pixels are pasted back outside the
			// hair.
			region.maskEnabled = false;
			Bitmap bmp = Bitmap.createBitmap(region.outputImage.width(), region.outputImage.height(), Bitmap.Config.ARGB_8888);
			org.opencv.android.Utils.matToBitmap(region.outputImage, bmp);
			((Activity) context).runOnUiThread(() -> {
			});
		}

		// The whole list is assigned at once, so the frame runnable never sees a partly built
		// list.
		regions = loaded;
		animateRegions(0, false);
	}

	/**
	 * Loads the model and prepares regions off the UI thread while a progress dialog shows;
	 * context must be a BaseActivity.
	 */
	public void applyDyeAsync(Dye dye) {
		((BaseActivity)context).showProgressDialog();
		new Thread(() -> {
			TFUtil.loadModel(context);
			prepareTensorflow();
			((Activity) context).runOnUiThread(() -> {
				// Without a prepared region setDye would come straight back here, so the dye waits.
				if(dye != null && (useTensorflow ? !regions.isEmpty() : currentRegion != null)) {
					setDye(dye);
				}
				((BaseActivity)context).hideProgressDialog();
			});
		}).start();
	}

	/**
	 * Prepares regions for the active mode; applyDyeAsync calls it on its worker thread.
	 */
	public void prepareTensorflow() {

		if(useTensorflow) {
			loadPhotos();
			return;
		}

		if(TFUtil.loadModel(context) == null){
			return;
		}

		// The picture currently shown becomes the source for the single region.
		imageView.buildDrawingCache();
		Bitmap orgBmp = imageView.getDrawingCache();

		if(orgBmp == null){
			Log.e("HairColorManager", "applyTensorflow orgBmp null");
			return;
		}else{
			Log.d("HairColorManager", "applyTensorflow orgBmp : " + orgBmp.getWidth() + ":" + orgBmp.getHeight());
		}

		currentRegion = new HairRegion();
		prepareRegion(orgBmp, currentRegion);
	}

	/**
	 * Only one frame cycle can run, because pending ticks are cancelled first. Does nothing in
	 * single-photo mode.
	 */
	private void animateRegions(int index, boolean loop) {
		if(!useTensorflow) {
			return;
		}
		this.currentIndex = index;
		this.looping = loop;
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(regions.size() == 0){
					return;
				}
				// Wraps to the first frame: with 10 frames, index 10 shows frame 0.
				if(currentIndex >= regions.size()){
					currentIndex = 0;
				}
				HairRegion region = regions.get(currentIndex);
				Bitmap bmp = Bitmap.createBitmap(region.outputImage.width(), region.outputImage.height(), Bitmap.Config.ARGB_8888);
				org.opencv.android.Utils.matToBitmap(region.outputImage, bmp);
				imageView.setImageBitmap(bmp);
				if(looping){
					return;
				}
				currentIndex++;
				handler.postDelayed(this, 150);
			}
		});
	}

	/**
	 * Values below 10 are raised to 10. There is no upper bound here because applyHsvToRegion
	 * clamps the sum.
	 */
	public void setSaturationOffset(int progress) {
		saturationOffset = progress < 10 ? 10 : progress;
	}

	/**
	 * Infers the hair mask on a 256×256 copy, then scales that mask back up to the image size.
	 * Images wider than 1024 first go through BitmapUtils.resizeBitmap with 1024 bounds.
	 */
	private void prepareRegion(Bitmap orgBmp, HairRegion region) {

		if(orgBmp.getWidth() > 1024){
			orgBmp = BitmapUtils.resizeBitmap(orgBmp, 1024, 1024);
		}

		Bitmap bitmap = Bitmap.createScaledBitmap(orgBmp, 256, 256, true);
		Log.d("HairColorManager", String.format("bitmap w:%d, h:%d", bitmap.getWidth(), bitmap.getHeight()));
		TFUtil.inferHair(bitmap, 256);

		Mat org_image_rgb_mat = new Mat(orgBmp.getHeight(), orgBmp.getWidth(), CvType.CV_8UC3);
		org.opencv.android.Utils.bitmapToMat(orgBmp, org_image_rgb_mat);

		Imgproc.cvtColor(org_image_rgb_mat, org_image_rgb_mat, Imgproc.COLOR_RGBA2RGB);
		Log.d("HairColorManager", "orgBmp cvtColor COLOR_RGBA2RGB");

		// The mask is read from the same 256×256 bitmap after inferHair and reduced to one gray
		// channel.
		Mat hair_mask = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC1);
		org.opencv.android.Utils.bitmapToMat(bitmap, hair_mask); //build the hair mask
		Imgproc.cvtColor(hair_mask, hair_mask, Imgproc.COLOR_RGBA2GRAY);
		Log.d("HairColorManager", "mask cvtColor COLOR_RGBA2GRAY");

		// Must run before hairMask is replaced below, because initialize sets its own hairMask.
		region.initialize(org_image_rgb_mat, hair_mask);

		// Resizes the mask to full size, dilates it with an 11×11 ellipse and box-blurs it 5×5,
		// which grows the hair area and softens its edge; the result replaces the mask initialize
		// made.
		final Mat mat_mask_blur = new Mat(orgBmp.getHeight(), orgBmp.getWidth(), CvType.CV_8UC1);
		Imgproc.resize(hair_mask, mat_mask_blur, mat_mask_blur.size());

		Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_ELLIPSE, new Size(11, 11));
		Imgproc.dilate(mat_mask_blur, mat_mask_blur, kernel);
		Imgproc.blur(mat_mask_blur, mat_mask_blur, new Size(5, 5));

		region.hairMask = mat_mask_blur;

		// Runs on the full-size mask, so hairRect is in image coordinates.
		region.detectHairRect();
	}

	public void startAnimation(int startPhoto, boolean looping) {
		animateRegions(startPhoto, looping);
	}

	/**
	 * Copies photo_<index>.jpg to the temporary original-image path.
	 */
	public void savePhoto(int index) {
		File imgFile = new  File(context.getExternalFilesDir("photos"), "photo_" + index + ".jpg");
		FileManager.copyFile(imgFile.getAbsolutePath(), FileManager.PathHelper.getTempOrgPath(context));
		Log.d("HairColorManager", "imgFile :" + imgFile.getAbsolutePath() + ", OrgImageFile :" + FileManager.PathHelper.getTempOrgPath(context));
	}

}
