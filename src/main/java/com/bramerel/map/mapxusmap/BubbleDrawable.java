/*
 * Draws a speech-bubble shape: a rectangle, with sharp or rounded corners, plus a triangular arrow
 * on one side. The constructor builds every Path once from the given RectF and the arrow and
 * corner sizes, and draw only paints those prebuilt paths. Later changes to the public fields or
 * to the Drawable's bounds therefore do not reshape it. When a stroke width is set, the outline
 * path is built at full size and the fill path is inset by that width; the outline is painted
 * first, so a border about strokeWidth wide shows around the fill.
 */
package com.bramerel.map.mapxusmap;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class BubbleDrawable extends Drawable {

  @NonNull
  public Paint fillPaint;
  @NonNull
  public Path fillPath;
  /**
   * Supplies all path coordinates, and its size also sets the intrinsic width and height.
   */
  public RectF bounds;
  /**
   * For left and right arrows, arrowWidth is how far the arrow juts out and arrowHeight is its
   * span along the side. For top and bottom arrows the roles swap: arrowWidth is the span and
   * arrowHeight is the depth.
   */
  public float arrowWidth;
  public float arrowHeight;
  /**
   * For top and bottom arrows this is the distance of the arrow base from rect.left. For left and
   * right arrows it is used as a y coordinate, without rect.top added.
   */
  public float arrowPosition;
  /**
   * A value of zero or less gives sharp corners; a positive value selects the rounded path
   * builders.
   */
  public float cornerRadius;
  public float strokeWidth;
  /**
   * strokePaint and strokePath are created only when strokeWidth is positive and stay null
   * otherwise; draw checks strokeWidth before it uses them.
   */
  public Paint strokePaint;
  public Path strokePath;

  public BubbleDrawable(@NonNull RectF bounds, @NonNull ArrowDirection shape,
      float arrowWidth, float arrowHeight, float arrowPosition, float cornerRadius,
      int fillColor, float strokeWidth, int strokeColor) {
    this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.fillPath = new Path();
    this.bounds = bounds;
    this.arrowWidth = arrowWidth;
    this.arrowHeight = arrowHeight;
    this.arrowPosition = arrowPosition;
    this.cornerRadius = cornerRadius;
    this.fillPaint.setColor(fillColor);
    this.strokeWidth = strokeWidth;
    // For example, strokeWidth 2 builds the fill inset by 2 and the outline at offset 0, so a band
    // of stroke colour about 2 pixels wide shows around the fill.
    if (strokeWidth > 0) {
      this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.strokePaint.setColor(strokeColor);
      this.strokePath = new Path();
      addShapePath(shape, fillPath, strokeWidth);
      addShapePath(shape, strokePath, 0f);
    } else {
      addShapePath(shape, fillPath, 0f);
    }
  }

  // Direction values: 0 = left, 1 = right, 2 = top, 3 = bottom
  public final void addShapePath(@NonNull ArrowDirection shape, @NonNull Path path, float offset) {
    // A direction value outside 0 to 3 matches no case and leaves the path empty, so nothing is
    // drawn.
    switch (shape.getValue()) {
      case 0:
        // Every case follows one rule: corners are sharp when cornerRadius is not positive or when
        // the inset exceeds cornerRadius, and rounded otherwise. For example, cornerRadius 8 with
        // strokeWidth 10 gives a sharp inset fill inside a rounded outline, while strokeWidth 6
        // keeps both rounded.
        if (cornerRadius <= 0) {
          addRectWithLeftArrow(bounds, path, offset);
        } else {
          if (offset <= 0 || offset <= cornerRadius) {
            addRoundedRectWithLeftArrow(bounds, path, offset);
          } else {
            addRectWithLeftArrow(bounds, path, offset);
          }
        }
        break;
      case 1:
        if (cornerRadius <= 0) {
          addRectWithRightArrow(bounds, path, offset);
        } else {
          if (offset <= 0 || offset <= cornerRadius) {
            addRoundedRectWithRightArrow(bounds, path, offset);
          } else {
            addRectWithRightArrow(bounds, path, offset);
          }
        }
        break;
      case 2:
        if (cornerRadius <= 0) {
          addRectWithTopArrow(bounds, path, offset);
        } else {
          if (offset <= 0 || offset <= cornerRadius) {
            addRoundedRectWithTopArrow(bounds, path, offset);
          } else {
            addRectWithTopArrow(bounds, path, offset);
          }
        }
        break;
      case 3:
        if (cornerRadius <= 0) {
          addRectWithBottomArrow(bounds, path, offset);
        } else {
          if (offset <= 0 || offset <= cornerRadius) {
            addRoundedRectWithBottomArrow(bounds, path, offset);
          } else {
            addRectWithBottomArrow(bounds, path, offset);
          }
        }
        break;
    }
  }

  /**
   * Traces the outline clockwise from the top-left: the top edge, the right edge down to the arrow
   * row, then the arrow base and tip, and back up the left edge. With bounds 0,0,100,60,
   * arrowWidth 20, arrowHeight 10, arrowPosition 40 and offset 0, the body ends at y 50, the base
   * runs from x 60 to x 40, and the tip lands at (50, 60).
   */
  public final void addRectWithBottomArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + offset, rect.top + offset);
    path.lineTo(rect.right - offset, rect.top + offset);
    path.lineTo(rect.right - offset, rect.bottom - arrowHeight - offset);
    path.lineTo(rect.left + arrowWidth + arrowPosition - offset / 2, rect.bottom - arrowHeight - offset);
    // The tip is pulled in by twice the offset, so an inset fill ends its point 2 × offset inside
    // the outline's point.
    path.lineTo(rect.left + arrowPosition + arrowWidth / 2, rect.bottom - offset - offset);
    path.lineTo(rect.left + arrowPosition + offset / 2, rect.bottom - arrowHeight - offset);
    path.lineTo(rect.left + arrowPosition + offset, rect.bottom - arrowHeight - offset);
    path.lineTo(rect.left + offset, rect.bottom - arrowHeight - offset);
    path.lineTo(rect.left + offset, rect.top + offset);
    path.close();
  }

  /**
   * The tip sits at rect.left + 2 × offset, at y arrowPosition + arrowHeight / 2, and the body
   * starts arrowWidth to the right of rect.left.
   */
  public final void addRectWithLeftArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + arrowWidth + offset, rect.top + offset);
    path.lineTo(rect.right - offset, rect.top + offset);
    path.lineTo(rect.right - offset, rect.bottom - offset);
    path.lineTo(rect.left + arrowWidth + offset, rect.bottom - offset);
    path.lineTo(rect.left + arrowWidth + offset, arrowPosition + arrowHeight - offset / 2);
    path.lineTo(rect.left + offset + offset, arrowPosition + arrowHeight / 2);
    path.lineTo(rect.left + arrowWidth + offset, arrowPosition + offset / 2);
    path.lineTo(rect.left + arrowWidth + offset, rect.top + offset);
    path.close();
  }

  /**
   * Follows the same outline as the sharp bottom-arrow version, with an arc at each body corner.
   * Each arcTo first adds a straight line from the current point to the start of its arc.
   */
  public final void addRoundedRectWithBottomArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + cornerRadius + offset, rect.top + offset);
    path.lineTo(rect.width() - cornerRadius - offset, rect.top + offset);
    // Angles are degrees clockwise from the positive x axis. Starting at 270, 0, 90 and 180, each
    // 90-degree sweep turns the top-right, bottom-right, bottom-left and top-left corner in turn.
    path.arcTo(new RectF(rect.right - cornerRadius, rect.top + offset, rect.right - offset,
      rect.top + cornerRadius), 270, 90);
    path.lineTo(rect.right - offset, rect.bottom - arrowHeight - cornerRadius - offset);
    path.arcTo(new RectF(rect.right - cornerRadius, rect.bottom - cornerRadius - arrowHeight, rect.right - offset,
      rect.bottom - arrowHeight - offset), 0, 90);
    path.lineTo(rect.left + arrowWidth + arrowPosition - offset / 2, rect.bottom - arrowHeight - offset);
    path.lineTo(rect.left + arrowPosition + arrowWidth / 2, rect.bottom - offset - offset);
    path.lineTo(rect.left + arrowPosition + offset / 2, rect.bottom - arrowHeight - offset);
    // Math.min stops the bottom run at the arrow when arrowPosition is smaller than cornerRadius.
    // With arrowPosition 4 and cornerRadius 8, the line ends at x 4 instead of turning back to x
    // 8.
    path.lineTo(rect.left + Math.min(cornerRadius, arrowPosition) + offset, rect.bottom - arrowHeight - offset);
    path.arcTo(new RectF(rect.left + offset, rect.bottom - cornerRadius - arrowHeight, rect.left + cornerRadius,
      rect.bottom - arrowHeight - offset), 90, 90);
    path.lineTo(rect.left + offset, rect.top + cornerRadius + offset);
    path.arcTo(new RectF(rect.left + offset, rect.top + offset, rect.left + cornerRadius,
      rect.top + cornerRadius), 180, 90);
    path.close();
  }

  /**
   * Mirrors the rounded bottom version for a left arrow: the body's left edge starts arrowWidth
   * right of rect.left, and the arrow sits on that edge between the bottom-left and top-left arcs.
   */
  public final void addRoundedRectWithLeftArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + arrowWidth + cornerRadius + offset, rect.top + offset);
    path.lineTo(rect.width() - cornerRadius - offset, rect.top + offset);
    path.arcTo(new RectF(rect.right - cornerRadius, rect.top + offset, rect.right - offset,
      rect.top + cornerRadius), 270, 90);
    path.lineTo(rect.right - offset, rect.bottom - cornerRadius - offset);
    path.arcTo(new RectF(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right - offset,
      rect.bottom - offset), 0, 90);
    path.lineTo(rect.left + arrowWidth + cornerRadius + offset, rect.bottom - offset);
    path.arcTo(new RectF(rect.left + arrowWidth + offset, rect.bottom - cornerRadius, rect.left + arrowWidth + cornerRadius,
      rect.bottom - offset), 90, 90);
    path.lineTo(rect.left + arrowWidth + offset, arrowPosition + arrowHeight - offset / 2);
    path.lineTo(rect.left + offset + offset, arrowPosition + arrowHeight / 2);
    path.lineTo(rect.left + arrowWidth + offset, arrowPosition + offset / 2);
    path.lineTo(rect.left + arrowWidth + offset, rect.top + cornerRadius + offset);
    path.arcTo(new RectF(rect.left + arrowWidth + offset, rect.top + offset, rect.left + arrowWidth + cornerRadius,
      rect.top + cornerRadius), 180, 90);
    path.close();
  }

  /**
   * The body ends arrowWidth left of rect.right, and the tip sits at rect.right - 2 × offset, at y
   * arrowPosition + arrowHeight / 2.
   */
  public final void addRectWithRightArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + offset, rect.top + offset);
    path.lineTo(rect.right - arrowWidth - offset, rect.top + offset);
    path.lineTo(rect.right - arrowWidth - offset, arrowPosition + offset / 2);
    path.lineTo(rect.right - offset - offset, arrowPosition + arrowHeight / 2);
    path.lineTo(rect.right - arrowWidth - offset, arrowPosition + arrowHeight - offset / 2);
    path.lineTo(rect.right - arrowWidth - offset, rect.bottom - offset);
    path.lineTo(rect.left + offset, rect.bottom - offset);
    path.lineTo(rect.left + offset, rect.top + offset);
    path.close();
  }

  /**
   * Rounds the right-arrow shape; the top-right and bottom-right arcs are shifted left by
   * arrowWidth so the arrow sits between them.
   */
  public final void addRoundedRectWithRightArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + cornerRadius + offset, rect.top + offset);
    path.lineTo(rect.width() - cornerRadius - arrowWidth - offset, rect.top + offset);
    path.arcTo(new RectF(rect.right - cornerRadius - arrowWidth, rect.top + offset,
      rect.right - arrowWidth - offset, rect.top + cornerRadius), 270, 90);
    path.lineTo(rect.right - arrowWidth - offset, arrowPosition + offset / 2);
    path.lineTo(rect.right - offset - offset, arrowPosition + arrowHeight / 2);
    path.lineTo(rect.right - arrowWidth - offset, arrowPosition + arrowHeight - offset / 2);
    path.lineTo(rect.right - arrowWidth - offset, rect.bottom - cornerRadius - offset);
    path.arcTo(new RectF(rect.right - cornerRadius - arrowWidth, rect.bottom - cornerRadius,
      rect.right - arrowWidth - offset, rect.bottom - offset), 0, 90);
    path.lineTo(rect.left + arrowWidth + offset, rect.bottom - offset);
    path.arcTo(new RectF(rect.left + offset, rect.bottom - cornerRadius, rect.left + cornerRadius,
      rect.bottom - offset), 90, 90);
    // No lineTo comes before this arc, so its connecting line from the bottom-left corner forms
    // the left edge.
    path.arcTo(new RectF(rect.left + offset, rect.top + offset, rect.left + cornerRadius, rect.top + cornerRadius), 180, 90);
    path.close();
  }

  /**
   * Starts on the top edge at the arrow base, draws the arrow up to its tip at rect.top + 2 ×
   * offset, then runs clockwise around the body, whose top edge lies arrowHeight below rect.top.
   */
  public final void addRectWithTopArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    path.moveTo(rect.left + arrowPosition + offset, rect.top + arrowHeight + offset);
    path.lineTo(rect.left + arrowPosition + offset / 2, rect.top + arrowHeight + offset);
    path.lineTo(rect.left + arrowPosition + arrowWidth / 2, rect.top + offset + offset);
    path.lineTo(rect.left + arrowPosition + arrowWidth - offset / 2, rect.top + arrowHeight + offset);
    path.lineTo(rect.right - offset, rect.top + arrowHeight + offset);
    path.lineTo(rect.right - offset, rect.bottom - offset);
    path.lineTo(rect.left + offset, rect.bottom - offset);
    path.lineTo(rect.left + offset, rect.top + arrowHeight + offset);
    path.lineTo(rect.left + arrowPosition + offset, rect.top + arrowHeight + offset);
    path.close();
  }

  public final void addRoundedRectWithTopArrow(@NonNull RectF rect, @NonNull Path path, float offset) {
    // Math.min starts the top edge at the corner or at the arrow, whichever is nearer the left, so
    // a small arrowPosition never places the start to the right of the arrow base.
    path.moveTo(rect.left + Math.min(arrowPosition, cornerRadius) + offset, rect.top + arrowHeight + offset);
    path.lineTo(rect.left + arrowPosition + offset / 2, rect.top + arrowHeight + offset);
    path.lineTo(rect.left + arrowPosition + arrowWidth / 2, rect.top + offset + offset);
    path.lineTo(rect.left + arrowPosition + arrowWidth - offset / 2, rect.top + arrowHeight + offset);
    path.lineTo(rect.right - cornerRadius - offset, rect.top + arrowHeight + offset);
    path.arcTo(new RectF(rect.right - cornerRadius, rect.top + arrowHeight + offset,
        rect.right - offset, rect.top + arrowHeight + cornerRadius),
      270, 90);
    path.lineTo(rect.right - offset, rect.bottom - cornerRadius - offset);
    path.arcTo(new RectF(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right - offset, rect.bottom - offset), 0, 90);
    path.lineTo(rect.left + cornerRadius + offset, rect.bottom - offset);
    path.arcTo(new RectF(rect.left + offset, rect.bottom - cornerRadius, rect.left + cornerRadius, rect.bottom - offset), 90, 90);
    path.lineTo(rect.left + offset, rect.top + arrowHeight + cornerRadius + offset);
    path.arcTo(new RectF(rect.left + offset, rect.top + arrowHeight + offset, rect.left + cornerRadius,
      rect.top + arrowHeight + cornerRadius), 180, 90);
    path.close();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // The stroke path is painted first, so the fill painted on top of it covers everything except
    // the border band.
    if (strokeWidth > 0) {
      canvas.drawPath(strokePath, strokePaint);
    }

    canvas.drawPath(fillPath, fillPaint);
  }

  @Override
  public void setAlpha(int alpha) {
    // Only fillPaint takes the alpha, and the colour filter below is likewise applied only to the
    // fill; the stroke keeps its own colour's alpha.
    fillPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    fillPaint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // Reports TRANSLUCENT because the area outside the bubble outline, such as the corners beside
    // the arrow, stays transparent.
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public int getIntrinsicWidth() {
    // Taken from the construction RectF and truncated, so a width of 100.7 reports 100.
    return (int) bounds.width();
  }

  @Override
  public int getIntrinsicHeight() {
    return (int) bounds.height();
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    // Only the base behaviour runs and the paths are not rebuilt, so the bubble keeps the size and
    // position given at construction.
    super.onBoundsChange(bounds);
  }
}
