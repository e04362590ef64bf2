/*
 * Displays a bitmap through a transform matrix and lets the user either erase it with CLEAR-mode
 * brush strokes or pan and pinch-zoom it, depending on the erase screen's static zoomMode flag.
 * Strokes are kept as paths in image coordinates, each paired by index with a copy of the brush
 * paint, and onDraw replays them over the image after applying the same matrix. In zoom mode,
 * onTouchEvent, the double-tap listener, ZoomAnimator and the settle runnable all read and write
 * the shared scale, translation and animating fields, and post their work on one Handler.
 * getBitmap2 renders the current result to a bitmap and writes it out as a PNG.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EraseView extends View implements OnTouchListener {
	Paint bitmapPaint;
	Bitmap screenBitmap;
	public Paint brushPaint;
	/**
	 * One paint copy per finished stroke; entry i is drawn with paths entry i, so the two lists
	 * must always grow and shrink together.
	 */
	public ArrayList paints = new ArrayList();
	public ArrayList paths = new ArrayList();
	/**
	 * Strokes removed by undo, in removal order; redo takes from the end, so the most recently
	 * undone stroke comes back first.
	 */
	private ArrayList undonePaths = new ArrayList();
	private ArrayList undonePaints = new ArrayList();
	private GestureDetector gestureDetector;
	Bitmap originalBitmap;
	private Canvas bitmapCanvas;
	private Path currentPath;
	Rect clipBounds;
	float density;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Never assigned in this class, so it stays 0 and layout always takes the fit-to-view branch.
	 */
	private int fitMode;
	Bitmap resultBitmap;
	Matrix imageMatrix;
	int originalHeight;
	int originalWidth;
	/**
	 * Horizontal scale of imageMatrix, refreshed after each matrix change and also stepped
	 * directly by ZoomAnimator.
	 */
	float scale;
	float transX;
	float transY;
	float clampX;
	float clampY;
	float pivotOffsetX;
	float pivotOffsetY;
	/**
	 * minScale is overwritten with the fit scale every time an image is laid out, so pinching and
	 * clamping cannot shrink the image below its fitted size.
	 */
	float minScale = 0.4f;
	float maxScale = 8f;
	float resetScale = 1.0f;
	/**
	 * Animation state: targetScale is the scale to reach, touchX and touchY the pivot, and
	 * zoomFactor the multiplier for the current step.
	 */
	float targetScale;
	float touchX;
	float touchY;
	float animStep;
	float zoomFactor;
	private Bitmap imageBitmap = null;
	Handler handler = new Handler();
	/**
	 * Both runnables hold this view and are posted on handler; callers remove pending callbacks
	 * before posting so that a second copy is not queued.
	 */
	Runnable snapRunnable = new ZoomSettleRunnable(this);
	Runnable zoomRunnable = new ZoomAnimator(this);
	int sampleCount = 0;
	int brushSize = 30;
	int pathCount = 0;
	/**
	 * True while a zoom animation or settle is in progress; pan and pinch handling in onTouchEvent
	 * is skipped while it is set.
	 */
	boolean animating = false;
	PointF lastTouch = new PointF();
	PointF pinchCenter = new PointF();
	float pinchDist;
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a pinch.
	 */
	int touchMode = 0;
	float pinchBase = 1f;
	/**
	 * Scratch buffer reused by onTouchEvent for reading matrix values without allocating on every
	 * event.
	 */
	float[] matrixValues = new float[9];
	/**
	 * Set on the first zoom-mode event that reaches the pan and zoom code; getBitmap2 uses it to
	 * decide how to size its output.
	 */
	boolean touched = false;
	public boolean isTouched() {
		return touched;
	}

	/**
	 * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers;
	 * for example (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of pointers 0 and 1 into point, for example (100,200) and (300,400) give
	 * (200,300).
	 */
	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@SuppressLint("ClickableViewAccessibility")
	public EraseView(Context context, Bitmap original) {
		super(context);
		imageMatrix = new Matrix();
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setOnTouchListener(this);
		this.setBackgroundColor(Color.TRANSPARENT);
		originalBitmap = original;
		originalWidth = originalBitmap.getWidth();
		originalHeight = originalBitmap.getHeight();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int displayWidth = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;
		screenBitmap = Bitmap.createBitmap(displayWidth, displayHeight,
				Bitmap.Config.ARGB_8888);
		// Both offscreen buffers take the display's pixel size rather than the view's.
		bitmapCanvas = new Canvas(Bitmap.createBitmap(displayWidth,
				displayHeight, Bitmap.Config.ARGB_4444));
		this.bitmapCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		bitmapCanvas.drawBitmap(originalBitmap, imageMatrix, bitmapPaint);
		currentPath = new Path();
		brushPaint = new Paint();
		brushPaint.setColor(Color.TRANSPARENT);
		brushPaint.setAntiAlias(true);
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setAlpha(0);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		setFocusable(true);
		setFocusableInTouchMode(true);
		density = context.getResources().getDisplayMetrics().density;
		// initPaints must come after bitmapCanvas is created, because resetBrush clears that
		// canvas.
		initPaints();
		this.gestureDetector = new GestureDetector(context,
				new ZoomGestureListener(this));
		setDrawingCacheEnabled(true);
	}

	private void initPaints() {
		this.bitmapPaint = new Paint();
		resetBrush();
	}
	/**
	 * Keeps the image from shrinking below minScale or drifting out of place, and does nothing
	 * when no image is set. Too small a scale is corrected at once around the view centre. Each
	 * axis then gets a target translation: centred when the scaled image fits, 0 when its leading
	 * edge has moved inward, and the overflow when its trailing edge has moved inward.
	 */
	void clampToBounds() {
        if (this.imageBitmap != null) {
            boolean xChanged = false;
            boolean yChanged = false;
            float[] values = new float[9];
            this.imageMatrix.getValues(values);
            this.scale = values[Matrix.MSCALE_X];
            if (this.scale < this.minScale) {
                float scaleFactor = this.minScale / this.scale;

                this.imageMatrix.postScale(scaleFactor, scaleFactor, this.viewWidth/2 , this.viewHeight/2);
                invalidate();
            }
            this.imageMatrix.getValues(values);
            this.scale = values[Matrix.MSCALE_X];
            this.transX = values[Matrix.MTRANS_X];
            this.transY = values[Matrix.MTRANS_Y];
            // Example: a view 1080 wide and an image 500 wide at scale 1 give 580, so the target
            // is 290 and the image is centred; an image 2000 wide gives -920, and a translation of
            // -1000 is pulled back to -920.
            int xOverflow = this.viewWidth - (int) (this.imageBitmap.getWidth() * this.scale);
            int yOverflow = this.viewHeight - (int) (this.imageBitmap.getHeight() * this.scale);
            if (xOverflow >= 0) {
                this.clampX = xOverflow / 2;
                xChanged = true;
            } else {
                if (this.transX > 0.0f) {
                    this.clampX = 0.0f;
                    xChanged = true;
                } else {
                    if (this.transX < xOverflow) {
                        this.clampX = xOverflow;
                        xChanged = true;
                    }
                }
            }
            if (yOverflow >= 0) {
                this.clampY = yOverflow / 2;
                yChanged = true;
            } else {
                if (this.transY > 0.0f) {
                    this.clampY = 0.0f;
                    yChanged = true;
                } else {
                    if (this.transY < yOverflow) {
                        this.clampY = yOverflow;
                        yChanged = true;
                    }
                }
            }
            // An axis that needed no correction keeps its current translation as its target.
            // Setting animating blocks pan and zoom input, and the settle runnable is rescheduled
            // 100 ms out, replacing any pending run.
            if (xChanged || yChanged) {
                if (!yChanged) {
                    this.clampY = this.transY;
                }
                if (!xChanged) {
                    this.clampX = this.transX;
                }
                this.animating = true;
                this.handler.removeCallbacks(this.snapRunnable);
                this.handler.postDelayed(this.snapRunnable, 100);
            }
        }
    }
	/**
	 * Starts an empty current path with a new CLEAR-mode brush at the current brushSize and clears
	 * bitmapCanvas; strokes already stored in paths are kept. The software layer, requested on API
	 * 11 and up, lets CLEAR strokes remove pixels of the image drawn beneath them.
	 */
	@SuppressLint("NewApi")
	public void resetBrush() {
		currentPath = new Path();
		brushPaint = new Paint();
		layerPaint = new Paint();
		this.brushPaint.setColor(Color.TRANSPARENT);
		this.bitmapCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		this.brushPaint.setAntiAlias(true);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		this.brushPaint.setStrokeWidth(brushSize);
		this.brushPaint.setStyle(Paint.Style.STROKE);
		this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
		this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
		this.brushPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
	}

	/**
	 * Moves the newest stroke and its paint onto the undone lists and redraws; with no strokes it
	 * does nothing.
	 */
	public void undo() {
		System.out.println("paths.size" + this.paths.size());
		if (this.paths.size() > 0) {
			this.undonePaths.add(this.paths.remove(this.paths.size() - 1));
			this.undonePaints.add(this.paints.remove(this.paints.size() - 1));
			invalidate();
		}
	}

	/**
	 * Restores the most recently undone stroke with its paint; with nothing undone it does
	 * nothing.
	 */
	public void redo() {
		if (this.undonePaths.size() > 0) {
			this.paths.add(this.undonePaths.remove(this.undonePaths.size() - 1));
			this.paints.add(this.undonePaints
					.remove(this.undonePaints.size() - 1));
			invalidate();
		}
	}

	/**
	 * Starts ZoomAnimator toward resetScale, pivoting on whatever touchX and touchY were last set
	 * to.
	 */
	public void startZoomAnimation() {
		this.zoomFactor = 1.0f;
		if (Math.abs(this.scale) > this.resetScale) {
			this.targetScale = this.resetScale;
		} else {
			this.targetScale = this.resetScale;
		}
		this.animStep = this.targetScale / this.scale;
		this.handler.removeCallbacks(this.zoomRunnable);
		this.handler.post(this.zoomRunnable);
	}

	/**
	 * After any pan or zoom, the output is sized to the image at its current scale. Otherwise it
	 * is sized to the original image. Either way the PNG is written to a file named Temp in the
	 * album folder under the external storage dcim folder, and write errors are only printed.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public Bitmap getBitmap2() {
		if (this.touched) {
			float[] matrixVal = new float[9];
			this.imageMatrix.getValues(matrixVal);
			float xx = matrixVal[Matrix.MTRANS_X];
			float yy = matrixVal[Matrix.MTRANS_Y];
			int w = (int) (matrixVal[Matrix.MSCALE_X] * this.originalBitmap
					.getWidth());
			int h = (int) (matrixVal[Matrix.MSCALE_Y] * this.originalBitmap
					.getHeight());
			// Moving the image to the origin makes draw put its top-left corner at (0,0) of the
			// output; the shift is undone right after drawing so the on-screen position is kept.
			this.imageMatrix.postTranslate(-xx, -yy);
			invalidate();

			this.resultBitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(this.resultBitmap);
			draw(canvas);
			this.imageMatrix.postTranslate(xx, yy);
			try {
				FileOutputStream out = new FileOutputStream(
										new File(
												Environment
														.getExternalStorageDirectory()
														+ "/dcim/"
														+ EchoApp.albumName
														+ "/Temp"));
				this.resultBitmap.compress(CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no pan or zoom, the view is drawn into a bitmap the size of the original image.
			Bitmap bitmap = Bitmap.createBitmap(
					this.originalBitmap.getWidth(),
					this.originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			draw(canvas);
			try {
				FileOutputStream out = new FileOutputStream(new File(Environment
								.getExternalStorageDirectory()
								+ "/dcim/"
								+ EchoApp.albumName + "/Temp"));
				bitmap.compress(CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both branches return resultBitmap, which is null until the touched branch has run
			// once; SaveResultRunnable handles null by capturing the view's drawing cache instead.
			return this.resultBitmap;
		}
		return this.resultBitmap;
	}
	Paint layerPaint;
	/**
	 * The image is drawn through imageMatrix, and then the canvas takes the same matrix so that
	 * strokes stored in image coordinates land on the matching pixels. Stored strokes are drawn in
	 * order, and the in-progress path is drawn last with the live brush.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
			if (this.originalBitmap != null && canvas != null) {

			if (this.bitmapCanvas == null) {
				this.bitmapCanvas = new Canvas(originalBitmap);
			}

			this.bitmapCanvas.drawColor(0xffaaaaaa);
			this.clipBounds = canvas.getClipBounds();
			canvas.drawBitmap(this.originalBitmap, this.imageMatrix,
					this.bitmapPaint);
			canvas.concat(this.imageMatrix);
			for (int i = 0; i < this.paints.size(); i++) {
				canvas.drawPath((Path) this.paths.get(i),
						(Paint) this.paints.get(i));
			}
			canvas.drawPath(this.currentPath, this.brushPaint);
			this.bitmapCanvas.drawColor(Color.RED);
			}
		canvas.restore();
		invalidate();
	}

	/**
	 * Records the new view size and, if an image is already set, lays it out again, because
	 * setImageBitmap may have run while the size was still 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		int dy = 0;
		int dx = 0;
		super.onSizeChanged(w, h, ow, oh);
		this.viewWidth = w;
		this.viewHeight = h;
		if (this.imageBitmap != null) {
			bitmapCanvas = new Canvas(this.imageBitmap);

			int bitmapHeight = this.imageBitmap.getHeight();
			int bitmapWidth = this.imageBitmap.getWidth();
			// Fit mode 0: an image wider than the view is scaled to the view width and centred
			// vertically, otherwise it is scaled to the view height and centred horizontally.
			// Example: a 1080x1920 view and a 2160x1440 image give scale 0.5 and a vertical offset
			// of (1920-720)/2 = 600; a 500x1000 image gives scale 1.92 and a horizontal offset of
			// (1080-960)/2 = 60. The fit scale becomes minScale.
			if (this.fitMode == 0) {
				float scaleRatio;
				if (bitmapWidth > this.viewWidth) {
					scaleRatio = (float) this.viewWidth / bitmapWidth;
					dy = (this.viewHeight - (int) (bitmapHeight * scaleRatio)) / 2;
					this.imageMatrix.setScale(scaleRatio, scaleRatio);
					this.imageMatrix.postTranslate(dx, dy);
				} else {
					scaleRatio = (float) this.viewHeight / bitmapHeight;
					dx = (this.viewWidth - (int) (bitmapWidth * scaleRatio)) / 2;
					this.imageMatrix.setScale(scaleRatio, scaleRatio);
					this.imageMatrix.postTranslate(dx, dy);
				}
				this.transX = dx;
				this.transY = dy;
				this.scale = scaleRatio;
				this.minScale = scaleRatio;
			} else {
				if (bitmapWidth > this.viewWidth) {
					dy = (this.viewHeight - bitmapHeight) / 2;
					this.imageMatrix.postTranslate(0.0f, dy);
				} else {
					dx = (this.viewWidth - bitmapWidth) / 2;
					this.imageMatrix.postTranslate(dx, 0.0f);
				}
				this.transX = dx;
				this.transY = dy;
				this.scale = 1.0f;
				this.minScale = 1.0f;
			}
			invalidate();
		}
	}
	/**
	 * Returning false passes every event on to onTouchEvent, where all the handling lives.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Applying brushSize here is how setBrushSize takes effect; since the width is copied into
		// each stroke's paint on ACTION_UP, earlier strokes keep their own width.
		brushPaint.setStrokeWidth(brushSize);
		// Map the touch point into image coordinates
		this.imageMatrix.getValues(this.matrixValues);
		// Computes (x - transX) / scale; every scale this class applies is uniform, so the Y scale
		// serves both axes. Example: transX 60, scale 2 and touch x 260 give 100.
		float eventX = event.getX() * (1f / this.matrixValues[Matrix.MSCALE_Y]) - this.matrixValues[Matrix.MTRANS_X]
				/ this.matrixValues[Matrix.MSCALE_Y];
		float eventY = event.getY() * (1f / this.matrixValues[Matrix.MSCALE_Y]) - this.matrixValues[Matrix.MTRANS_Y]
				/ this.matrixValues[Matrix.MSCALE_Y];
		if (!CrazyEraseAct.zoomMode) {
			// Erase mode: record brush strokes
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.currentPath.moveTo(eventX, eventY);
					break;
				case MotionEvent.ACTION_UP:
					// The brush paint is copied so that later brush changes leave this stroke
					// alone, and a new Path is started so the stored one is not extended.
					Paint paintClone = new Paint();
					paintClone.set(this.brushPaint);
					paints.add(paintClone);
					paths.add(this.currentPath);
					this.currentPath = new Path();
					this.pathCount = this.paths.size();
					this.currentPath.reset();
					break;
				case MotionEvent.ACTION_MOVE:
					this.currentPath.lineTo(eventX, eventY);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					System.out.println("bleh");
					break;
				default:
					// Actions not listed here return false without a redraw.
					return false;
			}
			invalidate();
		} else if (!this.gestureDetector.onTouchEvent(event) && !this.animating) {
			this.touched = true;
			float[] values = new float[9];
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if (this.animating)
						return true;
					// The matrix at touch-down is the base for the drag: each move resets to it
					// and applies the total offset from lastTouch, so rounding errors do not build
					// up.
					this.savedMatrix.set(this.imageMatrix);
					this.lastTouch.set(event.getX(), event.getY());
					this.touchMode = 1;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// A pinch that starts with the fingers 10 px or less apart is ignored and
					// leaves the mode unchanged.
					this.pinchBase = this.spacing(event);
					if (pinchBase <= 10.0f) {
						return true;
					}
					this.savedMatrix.set(this.imageMatrix);
					this.midpoint(this.pinchCenter, event);
					this.touchMode = 2;
					break;
				case MotionEvent.ACTION_MOVE:
					float dx, dy;
					if (this.touchMode == 2 && !this.animating) {
						this.pinchDist = this.spacing(event);
						if (this.pinchDist > 10f) {
							this.imageMatrix.set(this.savedMatrix);
							// Scaling is measured from the saved matrix, and a result at or past
							// either limit is replaced by a scale that lands exactly on that
							// limit. Example: a base of 200 px and a current 300 px give 1.5; from
							// a saved scale of 6 that would be 9, so the matrix is scaled by 8/6
							// about the pinch centre instead.
							float scaleBy = this.pinchDist / this.pinchBase;
							this.imageMatrix.getValues(values);
							this.scale = values[Matrix.MSCALE_X];
							if (this.scale * scaleBy <= this.minScale) {
								this.imageMatrix
										.postScale(
												this.minScale
														/ this.scale,
												this.minScale
														/ this.scale,
												this.pinchCenter.x,
												this.pinchCenter.y);
							} else {
								if (this.scale * scaleBy >= this.maxScale) {
									this.imageMatrix
											.postScale(
													this.maxScale
															/ this.scale,
													this.maxScale
															/ this.scale,
													this.pinchCenter.x,
													this.pinchCenter.y);
								} else {
									this.imageMatrix.postScale(scaleBy,
											scaleBy, this.pinchCenter.x,
											this.pinchCenter.y);
								}
							}
							this.imageMatrix.getValues(values);
							this.transX = values[Matrix.MTRANS_X];
							this.transY = values[Matrix.MTRANS_Y];
							this.scale = values[Matrix.MSCALE_X];
							this.pivotOffsetX = this.transX
									- this.pinchCenter.x;
							this.pivotOffsetY = this.transY
									- this.pinchCenter.y;
							return true;
						}
					}
					// Anything else, including a pinch with the fingers within 10 px of each
					// other, is handled as a pan.
					this.imageMatrix.set(this.savedMatrix);
					dx = event.getX() - this.lastTouch.x;
					dy = event.getY() - this.lastTouch.y;
					this.imageMatrix.postTranslate(dx, dy);
					this.imageMatrix.getValues(values);
					this.transX = values[Matrix.MTRANS_X];
					this.transY = values[Matrix.MTRANS_Y];
					this.scale = values[Matrix.MSCALE_X];
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting one finger ends the pinch; the cached values are refreshed before
					// clampToBounds reads them.
					this.touchMode = 0;
					this.imageMatrix.getValues(values);
					this.transX = values[Matrix.MTRANS_X];
					this.transY = values[Matrix.MTRANS_Y];
					this.scale = values[Matrix.MSCALE_X];
					if (this.animating) {
						return true;
					}
					clampToBounds();
					break;
			}
		}
		return true;
	}

	/**
	 * Only stores the size; brushPaint picks it up on the next touch event.
	 */
	public void setBrushSize(int size) {
		this.brushSize = size;
	}
	/**
	 * Lays out a new image against the view's current size, starting from a reset matrix; a null
	 * bitmap only triggers a redraw. If this runs before the view has a size, onSizeChanged
	 * repeats the layout once the size is known.
	 */
	public void setImageBitmap(final Bitmap imageBitmap) {
		if (imageBitmap != null) {
			this.imageBitmap = imageBitmap;
			this.viewWidth = getWidth();
			this.viewHeight = getHeight();
			int bitmapHeight = this.imageBitmap.getHeight();
			int bitmapWidth = this.imageBitmap.getWidth();
			this.imageMatrix.reset();
			int dx = 0, dy = 0;
			if (this.fitMode == 0) {
				float scaleRatio;
				if (bitmapWidth > this.viewWidth) {
					scaleRatio = (float) this.viewWidth / bitmapWidth;
					dy = (this.viewHeight - (int) (bitmapHeight * scaleRatio)) / 2;
					this.imageMatrix.setScale(scaleRatio, scaleRatio);
					this.imageMatrix.postTranslate(0.0f, dy);
				} else {
					scaleRatio = (float) this.viewHeight / bitmapHeight;
					dx = (this.viewWidth - (int) (bitmapWidth * scaleRatio)) / 2;
					this.imageMatrix.setScale(scaleRatio, scaleRatio);
					this.imageMatrix.postTranslate(dx, 0.0f);
				}
				this.transX = dx;
				this.transY = dy;
				this.scale = scaleRatio;
				this.minScale = scaleRatio;
			} else {
				if (bitmapWidth > this.viewWidth) {
					if (bitmapHeight > this.viewHeight) {
						dy = 0;
					} else {
						dy = (this.viewHeight - bitmapHeight) / 2;
					}
					this.imageMatrix.postTranslate(0.0f, dy);
				} else {
					dx = (this.viewWidth - bitmapWidth) / 2;
					if (bitmapHeight > this.viewHeight) {
						dy = 0;
					} else {
						dy = (this.viewHeight - bitmapHeight) / 2;
					}
					this.imageMatrix.postTranslate(dx, 0.0f);
				}
				this.transX = dx;
				this.transY = dy;
				this.scale = 1.0f;
				this.minScale = 1.0f;
			}
		}
		invalidate();
	}

}
