/*
 * Renders one recoloured version of a photo with OpenCV. originalImage keeps the untouched RGB
 * pixels and hairMask marks the hair. The colouring paths convert a source image to HSV, overwrite
 * hue, saturation and value, and copy the result into outputImage through the mask. initialize
 * must run first, then hairMask is set and detectHairRect runs, since later methods read those. A
 * dye paints either one flat colour or, for the ombre type, horizontal bands across the hair
 * rectangle; both then blur, mix with the original or a sharpened image, and paste original pixels
 * back outside the hair through a cached inverse mask.
 */
package app.hair;

import android.graphics.Color;
import android.util.Log;

import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.utils.MatUtil;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import app.config.DebugConfig;

public class HairRegion {
	/**
	 * Target hue on OpenCV's 0–179 scale, written into the H channel.
	 */
	public int hueShift = 180;
	/**
	 * Target saturation, 0–255, written into the S channel.
	 */
	public int saturationShift = 180;
	/**
	 * applyHueSaturation adds this to V, while applyHueSaturationByMix sets V to it.
	 */
	public int valueShift = 40;
	/**
	 * Saturation offset added to each ombre colour.
	 */
	public int offset = 0;

	/**
	 * The image shown to the user; the mix and ombre paths start by copying originalImage into it.
	 */
	public Mat outputImage;
	public Mat hairMask;

	/**
	 * Untouched RGB copy of the source photo; nothing in this class writes to it after initialize.
	 */
	Mat originalImage;
	/**
	 * Source used instead of originalImage when useCopy is true; applyDefaultHueSaturation
	 * replaces it with a brightened, desaturated image.
	 */
	Mat baseImage;
	/**
	 * Taken from setOrigin on each mix or ombre call.
	 */
	boolean useCopy = true;
	/**
	 * Sharpened image cached by buildBlurredImage; it stays until resetBlur clears it, even if
	 * useCopy or baseImage changes.
	 */
	Mat blurredImage;
	/**
	 * Bounding box of the largest hair contour; applyOmbre may overwrite it with ombreRect.
	 */
	Rect hairRect = new Rect();
	/**
	 * Rectangle set from outside; a height of 0 means unset.
	 */
	Rect ombreRect = new Rect();

	/**
	 * Background mask built once from the first alpha passed to blendWithMask; later masks are not
	 * used for it.
	 */
	Mat maskCache = null;
	public boolean maskEnabled = true;

	/**
	 * Unsharp mask of 3×source − 2×Gaussian blur with sigma 1.5, so a pixel at 100 whose blur is
	 * 90 becomes 120. The cached result is then mixed 65/35 with outputImage in place.
	 */
	private void buildBlurredImage() {
		if (blurredImage == null) {

			if(useCopy) {
				blurredImage = new Mat(baseImage.size(), CvType.CV_8UC3);
				baseImage.copyTo(blurredImage);
				// Sharpen with an unsharp mask
				Imgproc.GaussianBlur(baseImage, blurredImage, new Size(0, 0), 1.5);
				Core.addWeighted(baseImage, 3, blurredImage, -2, 0.0d, blurredImage);

			}else{

				blurredImage = new Mat(originalImage.size(), CvType.CV_8UC3);
				originalImage.copyTo(blurredImage);
				// Sharpen with an unsharp mask
				Imgproc.GaussianBlur(originalImage, blurredImage, new Size(0, 0), 1.5);
				Core.addWeighted(originalImage, 3, blurredImage, -2, 0.0d, blurredImage);
			}
		}
		Core.addWeighted(blurredImage, 0.65d, outputImage, 0.35d, 0.0d, outputImage);
	}

	/**
	 * Copies both inputs so later edits leave the caller's Mats alone; the mask copy is passed
	 * through MatUtil.remapMaskValues.
	 */
	public void initialize(Mat org_image_rgb_mat, Mat hair_mask) {

		originalImage = new Mat();
		org_image_rgb_mat.copyTo(originalImage);

		baseImage = new Mat();
		org_image_rgb_mat.copyTo(baseImage);

		hairMask = new Mat(hair_mask.size(), CvType.CV_8UC1);
		hair_mask.copyTo(hairMask);

		MatUtil.remapMaskValues(hairMask);

		outputImage = new Mat();
		originalImage.copyTo(outputImage);
	}

	/**
	 * Raises lightness by 15 (saturating at 255) and sets saturation to 20 across the whole
	 * picture, storing the result as baseImage. outputImage is unchanged, so the effect appears
	 * only in a later dye call with setOrigin true, and only after resetBlur for the sharpened
	 * image.
	 */
	public void applyDefaultHueSaturation() {
		Log.d("HairRegion", "changeHueSaturationDefault start");

		Mat hairRegionMat = new Mat(originalImage.size(), CvType.CV_8UC3);
		originalImage.copyTo(hairRegionMat);

		Mat alphaMat = new Mat(originalImage.size(), CvType.CV_8UC1);
		hairMask.copyTo(alphaMat);

		Mat hairHsvMask = new Mat(originalImage.size(), CvType.CV_8UC3);
		Imgproc.cvtColor(hairRegionMat, hairHsvMask, Imgproc.COLOR_RGB2HLS);

		List<Mat> hlsChannels = new ArrayList<>();
		Core.split(hairHsvMask, hlsChannels);

		Core.add(hlsChannels.get(1), new Scalar(15), hlsChannels.get(1)); // lightness
		Mat saturationMat = hlsChannels.get(2);
		saturationMat.setTo(new Scalar(20));

		Core.merge(hlsChannels, hairHsvMask);
		Imgproc.cvtColor(hairHsvMask, hairRegionMat, Imgproc.COLOR_HLS2RGB); //convert back to RGB

		Log.d("HairRegion", "modifiedImage.size : " + outputImage.size());
		Log.d("HairRegion", "hair_mask.size : " + alphaMat.size());

		hairRegionMat.copyTo(baseImage);

		Log.d("HairRegion", "changeHueSaturationDefault end");

		alphaMat.release();
		hairRegionMat.release();
		hairHsvMask.release();
	}

	public void resetBlur() {
		blurredImage = null;
	}

	public void restoreOriginal() {
		originalImage.copyTo(outputImage);
	}

	/**
	 * Keeps the bounding box of the contour with the largest area; with no contours of positive
	 * area, hairRect keeps its previous value.
	 */
	public void detectHairRect() {
		Log.d("HairRegion", "setHairRect start ");
		List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
		double hairArea = 0;
		// bounding rectangle of the largest hair contour
		Mat hierarchy = new Mat();
		Imgproc.findContours(hairMask, contours, hierarchy, 0, 2);
		Log.d("HairRegion", "pList size : " + contours.size());
		for (MatOfPoint p : contours) {
			double area = Imgproc.contourArea(p);
			if (area > hairArea) {
				hairRect = Imgproc.boundingRect(p);
				hairArea = area;
			}
		}
		Log.d("HairRegion", "hairRect : " + hairRect.toString());
		Log.d("HairRegion", "setHairRect end ");
	}

	/**
	 * Here V is increased by valueShift with OpenCV's saturating add, so 100 + 225 gives 255.
	 * outputImage is not reset first and gets no blur or blending; only masked pixels change.
	 */
	public void applyHueSaturation() {

		Log.d("HairRegion", "changeHueSaturation 1");

		Log.d("HairRegion", "changeHueSaturation 2");

		Mat hairRegionMat = new Mat(originalImage.size(), CvType.CV_8UC3);
		originalImage.copyTo(hairRegionMat);
		Log.d("HairRegion", "changeHueSaturation 3");

		Mat alphaMat = new Mat(originalImage.size(), CvType.CV_8UC1);
		hairMask.copyTo(alphaMat);
		Log.d("HairRegion", "changeHueSaturation 4");

		Mat hairHsvMask = new Mat(originalImage.size(), CvType.CV_8UC3);
		Log.d("HairRegion", "changeHueSaturation 5");
		Imgproc.cvtColor(hairRegionMat, hairHsvMask, Imgproc.COLOR_RGB2HSV);
		Log.d("HairRegion", "changeHueSaturation 5.1");

		List<Mat> hsvChannels = new ArrayList<>();
		Core.split(hairHsvMask, hsvChannels);

		hsvChannels.get(0).setTo(new Scalar(hueShift)); //h
		hsvChannels.get(1).setTo(new Scalar(saturationShift)); //s

		Mat m = hsvChannels.get(2);
		Mat v_mat = new Mat();
		v_mat.create(m.size(), CvType.CV_8UC1);
		v_mat.setTo(new Scalar(valueShift)); //v

		double pix[] = m.get(0, 0);
		Log.d("HairRegion", (Double.valueOf(pix[0])).toString());

		Core.add(m, v_mat, m); //add value to v

		pix = m.get(0, 0);
		Log.d("HairRegion", (Double.valueOf(pix[0])).toString());

		Log.d("HairRegion", "changeHueSaturation 6");
		Core.merge(hsvChannels, hairHsvMask);
		Imgproc.cvtColor(hairHsvMask, hairRegionMat, Imgproc.COLOR_HSV2RGB); //convert back to RGB
		Log.d("HairRegion", "changeHueSaturation 7");

		hairRegionMat.copyTo(outputImage, alphaMat);
		Log.d("HairRegion", "changeHueSaturation 8");

		alphaMat.release();
		hairRegionMat.release();
		hairHsvMask.release();
	}

	/**
	 * setOrigin true renders from baseImage.
	 */
	public void applyWithoutDye(boolean setOrigin) {
		applyHueSaturationByMix(setOrigin, null, 0);
	}

	public void applyDye(Dye dye) {
		applyHueSaturationByMix(false, dye, 0);
	}

	// A dCount above zero stops processing after the matching step
	public void applyHueSaturationByMix(boolean setOrigin, Dye dye, int dCount) {
		// An ombre dye goes to applyOmbre, which ignores dCount. A dCount of 0 runs every step.
		// With debugging enabled, the later checks use 9 and 10; without it they use 8 and 9. In
		// debug, dCount 8 shows blurredImage but does not stop.
		if(dye != null && Dye.TYPE_OMBRE.equals(dye.getType())){
			applyOmbre(setOrigin, dye);
			return;
		}

		useCopy = setOrigin;

		Log.d("HairRegion", "changeHueSaturationByMix start");
		// Starts from the untouched photo so repeated dyes don't stack.
		originalImage.copyTo(outputImage);

		if(1 == dCount){
			return;
		}

		Mat hairRegionMat = new Mat(originalImage.size(), CvType.CV_8UC3);
		if(useCopy) {
			baseImage.copyTo(hairRegionMat);
		}else {
			originalImage.copyTo(hairRegionMat);
		}

		if(2 == dCount){
			hairRegionMat.copyTo(outputImage);
			return;
		}

		Mat alphaMat = new Mat(originalImage.size(), CvType.CV_8UC1);
		hairMask.copyTo(alphaMat);

		Mat hairHsvMask = new Mat(originalImage.size(), CvType.CV_8UC3);
		Imgproc.cvtColor(hairRegionMat, hairHsvMask, Imgproc.COLOR_RGB2HSV);
		if(3 == dCount){
			hairHsvMask.copyTo(outputImage);
			return;
		}

		List<Mat> hsvChannels = new ArrayList<>();
		Core.split(hairHsvMask, hsvChannels);

		// All three channels become constants, so the hair turns one flat colour; the photo's
		// shading returns only through the later mix.
		hsvChannels.get(0).setTo(new Scalar(hueShift)); //h
		hsvChannels.get(1).setTo(new Scalar(saturationShift)); //s
		hsvChannels.get(2).setTo(new Scalar(valueShift));
		if(4 == dCount){
			Log.d("HairRegion", "dCount" + dCount);
			hairHsvMask.copyTo(outputImage);
			return;
		}

		Core.merge(hsvChannels, hairHsvMask);
		Imgproc.cvtColor(hairHsvMask, hairRegionMat, Imgproc.COLOR_HSV2RGB); //convert back to RGB
		if(5 == dCount){
			hairRegionMat.copyTo(outputImage);
			return;
		}

		Log.d("HairRegion", "modifiedImage.size : " + outputImage.size());
		Log.d("HairRegion", "hair_mask.size : " + alphaMat.size());

		// copyTo with a mask takes any nonzero mask value, so the soft mask edge gets full colour
		// here.
		hairRegionMat.copyTo(outputImage, alphaMat);
		if(6 == dCount){
			return;
		}

		// A 31×31 box blur over the whole output softens the colour boundary.
		Imgproc.blur(outputImage, outputImage, new Size(31, 31));
		int step = 7;
		if(7 == dCount){
			return;
		}

		if(DebugConfig.debugEnabled) {
			buildBlurredImage();
			step = 8;
			if(8 == dCount){
				blurredImage.copyTo(outputImage);
			}
		}else{
			// Keeps 80% of the photo and 20% of the blurred colour: a channel at 100 in the photo
			// and 200 after the blur gives 120.
			Core.addWeighted(originalImage, 0.8d, outputImage, 0.2d, 0.0d, outputImage);
		}
		step++;
		if(step == dCount){
			return;
		}

		// Pastes original pixels back outside the hair.
		blendWithMask(alphaMat);
		step++;
		if(step == dCount){
			return;
		}

		Log.d("HairRegion", "changeHueSaturation 8");

		alphaMat.release();
		hairRegionMat.release();
		hairHsvMask.release();
	}

	/**
	 * Splits the hair rectangle into one horizontal band per color, in list order from the top,
	 * then blends neighbouring bands. A null or empty list leaves outputImage untouched.
	 * Saturation gets the offset added and clamped, and value is not lowered by 30 as it is in the
	 * single-color path.
	 */
	void applyOmbre(boolean setOrigin, Dye dye) {

		useCopy = setOrigin;

		List<String> colors = dye.getHex_color_list();
		if(colors == null || colors.isEmpty()){
			return;
		}

		Log.d("HairRegion", "changeHueSaturationByOmbre colors"+colors.toString());
		List<int[]> hsvValues = new ArrayList<>();
		for(String color:colors) {
			float[] hsv = new float[3];
			int red = (int) ((dye.getColorRed(color)/255f + 0) * 255);
			int green = (int) ((dye.getColorGreen(color)/255f + 0) * 255);
			int blue = (int) ((dye.getColorBlue(color)/255f + 0) * 255);
			Color.RGBToHSV(red, green, blue, hsv);
			int[] hsv_int = new int[3];
			// Same scaling as the single-colour path: hue halved to 0–179, saturation and value
			// scaled to 0–255.
			hsv_int[0] = (int) (hsv[0] / 2);
			hsv_int[1] = (int) (hsv[1] * 255);
			hsv_int[1] = MatUtil.clamp255(hsv_int[1] + offset);
			hsv_int[2] = (int) (hsv[2] * 255);
			hsvValues.add(hsv_int);
		}

		this.originalImage.copyTo(outputImage);
		Mat hairRegionMat = new Mat(originalImage.size(), CvType.CV_8UC3);
		if(useCopy) {
			baseImage.copyTo(hairRegionMat);
		}else {
			originalImage.copyTo(hairRegionMat);
		}

		Mat alphaMat = new Mat(originalImage.size(), CvType.CV_8UC1);
		hairMask.copyTo(alphaMat);

		Mat hairHsvMask = new Mat(originalImage.size(), CvType.CV_8UC3);
		Imgproc.cvtColor(hairRegionMat, hairHsvMask, Imgproc.COLOR_RGB2HSV);

		Log.d("HairRegion", "changeHueSaturationByOmbre 5.1");

		List<Mat> hsvChannels = new ArrayList<>();
		Core.split(hairHsvMask, hsvChannels);

		// ombreRect replaces hairRect for this call and later ones, so every frame bands over the
		// same rows.
		if(ombreRect.height > 0){
			Log.d("HairRegion", String.format("bigHairRect ", ombreRect));
			hairRect = ombreRect;
		}

		final int startRow = hairRect.y;

		// Integer division: height 300 with 3 colours gives 100-row bands starting at hairRect.y;
		// with height 301 the last row keeps the source's own HSV.
		int range = hairRect.height / hsvValues.size();
		int rowStart = startRow;
		int rowEnd = startRow;

		// one horizontal band of rows per color
		for(int[] hsv: hsvValues) {
			rowStart = rowEnd;
			rowEnd = rowStart + range;
			hsvChannels.get(0).rowRange(rowStart, rowEnd).setTo(new Scalar(hsv[0])); //h
			hsvChannels.get(1).rowRange(rowStart, rowEnd).setTo(new Scalar(hsv[1])); //s
			hsvChannels.get(2).rowRange(rowStart, rowEnd).setTo(new Scalar(hsv[2]));
		}
		// gradient between neighbouring bands
		rowStart = startRow;
		// Each boundary after the first gets a ramp of range rows starting half a band above it.
		// With range 100 and a boundary at y+100, rows y+50 to y+149 move from the previous colour
		// p to the next colour c; row r carries p − (p − c)·r/100, so hue 0 to 120 gives 60 at r =
		// 50.
		for(int i=0; i<hsvValues.size(); i++) {

			rowEnd = rowStart + range;
			if(i != 0){
				int[] phsv = hsvValues.get(i-1);
				int[] chsv = hsvValues.get(i);
				int start_row = rowStart - range/2;
				Log.d("HairRegion", String.format("phsv[0]:%d, chsv[0]:%d, diffHue:%d, start_row:%d, range:%d ", phsv[0],chsv[0], phsv[0]-chsv[0], start_row, range));

				for(int r=0; r<range; r++) {
					for(int hsv_no=0; hsv_no<3; hsv_no++) {
						Mat m = hsvChannels.get(hsv_no);
						Mat ch_row_mat = m.row(start_row + r);
						int h = (phsv[hsv_no] - (phsv[hsv_no] - chsv[hsv_no]) * r / range);
						ch_row_mat.setTo(new Scalar(h));
					}
				}
			}
			rowStart = rowEnd;
		}

		Log.d("HairRegion", "changeHueSaturationByOmbre 6");

		Core.merge(hsvChannels, hairHsvMask);

		Imgproc.cvtColor(hairHsvMask, hairRegionMat, Imgproc.COLOR_HSV2RGB); //convert back to RGB

		Log.d("HairRegion", "changeHueSaturationByOmbre 7");

		Log.d("HairRegion", "modifiedImage.size : " + outputImage.size());
		Log.d("HairRegion", "hair_mask.size : " + alphaMat.size());

		// Only masked pixels take the new colours; masked rows outside the bands keep the source
		// colours.
		hairRegionMat.copyTo(outputImage, alphaMat);

		Imgproc.blur(outputImage, outputImage, new Size(31, 31));

		if(DebugConfig.debugEnabled) {
			buildBlurredImage();
		}else{
			Core.addWeighted(originalImage, 0.8d, outputImage, 0.2d, 0.0d, outputImage);
		}

		blendWithMask(alphaMat);

		Log.d("HairRegion", "changeHueSaturation 8");

		alphaMat.release();
		hairRegionMat.release();
		hairHsvMask.release();
	}

	/**
	 * Inverts the alpha and thresholds at 100: alpha 200 inverts to 55 and becomes 0, so the pixel
	 * stays dyed, while alpha 50 inverts to 205 and becomes 255, so the pixel is restored. Skipped
	 * entirely when maskEnabled is false.
	 */
	private void blendWithMask(Mat alpha) {
		if(!maskEnabled){
			return;
		}
		if(maskCache == null){
			maskCache = new Mat(alpha.size(), CvType.CV_8UC1);
			Core.bitwise_not(alpha, maskCache);
			Imgproc.threshold(maskCache, maskCache, 100, 255, Imgproc.THRESH_BINARY);
			Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_ELLIPSE, new Size(21, 21));
			// The 21×21 ellipse widens the restored area into the edge of the hair.
			Imgproc.dilate(maskCache, maskCache, kernel);
		}
		originalImage.copyTo(outputImage, maskCache);
	}
}
