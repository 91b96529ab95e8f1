/*
 * Runs after a ViewGroup draws (argument 0 is its Canvas) and samples the colours drawn near its
 * edges. For input-method windows, it renders the view into a pooled offscreen canvas over the
 * NavBarTint's edge band, then updates the drawable, the icon contrast colour and the
 * notifications. For other windows, it handles only the controller's decor view: it may paint the
 * cached gradient nine-patches, renders the top band and, if needed, the bottom band offscreen,
 * then pushes the status and nav colours to the BarTintController. skipNextDraw pairs each
 * offscreen render with the nested hook call it causes.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

final class OverlayDrawHook extends ObservedHook {
  private OverlayDrawHook() {
  }

  OverlayDrawHook(byte ignored) {
    this();
  }

  @Override
  protected final void afterHook(HookParam param) {
    ViewGroup view = (ViewGroup) param.param.thisObject;
    Window window = ViewWindowHelper.getWindow(view);
    assert window != null;

    if (window.getAttributes().type == WindowManager.LayoutParams.TYPE_INPUT_METHOD) {
      NavBarTint navBarTint = NavBarTint.forView(view);
      if (navBarTint != null) {
        Canvas canvas = (Canvas) param.getArg(0);
        // skip the draw caused by our own offscreen render
        if (navBarTint.skipNextDraw) {
          navBarTint.skipNextDraw = false;
        } else if (navBarTint.pendingRedraw && !navBarTint.edgeBounds.isEmpty()) {
          // Reached only while a redraw is pending and edgeBounds has area; color stays 0 when no
          // usable colour is sampled.
          int color = 0;
          int width = canvas.getWidth();
          int height = canvas.getHeight();
          CanvasPool pool = CanvasPool.obtain(navBarTint.context, canvas.getDensity(), width, height, navBarTint.edgeBounds);
          FilteringCanvas offscreen = pool.canvas;
          // Must be set before draw; if it were set afterwards, the nested call would start
          // another offscreen render.
          navBarTint.skipNextDraw = true;
          navBarTint.viewGroup.draw(offscreen);
          // Row 0 of the band bitmap is sampled; a palette colour of 0 is treated as transparent
          // below.
          TintSettings.computePalette(offscreen.bitmap, 0, navBarTint.palette);
          color = navBarTint.palette.colour;
          pool.recycle();
          boolean transparent = color == 0;
          // An unchanged colour skips the drawable update and the contrast recomputation.
          if (!transparent && navBarTint.sampledColor != color) {
            navBarTint.sampledColor = color;
            if (!navBarTint.tintEnabled) {
              navBarTint.colorDrawable.setColor(navBarTint.sampledColor);
              navBarTint.targetView.invalidate();
            }

            navBarTint.contrastColor = TintSettings.getContrastingIconColor(navBarTint.sampledColor, navBarTint.hsvColor);
          }

          // Notifications go out on every non-transparent sample while the IME is visible, even if
          // the colour has not changed.
          if (!transparent && navBarTint.imeVisible) {
            navBarTint.imeNotifier.sendColor(Integer.valueOf(navBarTint.contrastColor));
            if (navBarTint.tintEnabled) {
              ColorManager notifier = navBarTint.imeNotifier;
              Integer newColor = navBarTint.sampledColor;
              if (newColor != null) {
                Intent intent = new ActionIntent(4);
                intent.putExtra("newColor", newColor);
                TintSettings.sendBroadcastSafe(notifier.context, intent);
              }
            }
          }

          // Before ready is set, pendingRedraw stays true only while the sample is transparent, so
          // a 0 colour makes the next draw sample again. Once ready is set, it is consumed once
          // and pendingRedraw is left as it was.
          if (!navBarTint.ready) {
            navBarTint.pendingRedraw = transparent;
          } else {
            navBarTint.ready = false;
          }
        }
      }
    } else {
      BarTintController tint = BarTintController.getForView(view);
      // Draws of other views in the same window pass through untouched.
      if (tint != null && tint.decorView == view) {
        Canvas canvas = (Canvas) param.getArg(0);
        // Every decor draw is timestamped, including skipped ones.
        tint.delayedTint.lastEventTime = System.currentTimeMillis();
        // skip the draw caused by our own offscreen render
        if (tint.skipNextDraw) {
          tint.skipNextDraw = false;
        } else {
          if (tint.barSettings.drawGradient) {
            // save and restoreToCount undo the translation applied for the nav drawable.
            int saveCount = canvas.save();
            if (tint.statusBarView != null && tint.statusBarView.getVisibility() == View.VISIBLE && !Settings.screenRect.isEmpty()) {
              Rect screenRect = Settings.screenRect;
              // Each nine-patch is built once, from the rect at that moment, and kept in a static
              // field for all later draws.
              if (TintSettings.statusBackgroundDrawable == null) {
                TintSettings.statusBackgroundDrawable = TintSettings.createNinePatchDrawable(screenRect, TintSettings.statusBackgroundBitmap);
              }

              TintSettings.statusBackgroundDrawable.draw(canvas);
            }

            if (tint.navBarView != null && tint.navBarView.getVisibility() == View.VISIBLE && !Settings.windowRect.isEmpty()) {
              canvas.translate(0.0f, (float) Settings.windowRect.top);
              Rect windowRect = Settings.windowRect;
              if (TintSettings.navBackgroundDrawable == null) {
                TintSettings.navBackgroundDrawable = TintSettings.createNinePatchDrawable(windowRect, TintSettings.navBackgroundBitmap);
              }

              TintSettings.navBackgroundDrawable.draw(canvas);
            }

            canvas.restoreToCount(saveCount);
          }

          // Samples only while a tint is pending and the window has focus.
          if (tint.tintActive && tint.focused) {
            tint.tintWatcher.touch(true);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The offscreen canvas first covers topEdge; the same pooled canvas is reused for the
            // bottom band.
            CanvasPool pool = CanvasPool.obtain(tint.activity, canvas.getDensity(), width, height, tint.topEdge);
            FilteringCanvas offscreen = pool.canvas;
            offscreen.ignoreScrollView = tint.barSettings.ignoreScrollView;
            offscreen.animationTracking = tint.barSettings.animationTracking;
            boolean statusCleared;
            int statusColor;
            boolean statusTransparent;
            boolean statusDirty;
            int statusTopColor;
            // Cached colours are reused while layout is clean and the status tint is valid. All
            // flags are false, so this pass does not prolong pending work.
            if (!tint.sampleTop && tint.statusTint.isValid()) {
              statusColor = tint.statusTint.getExtraColor();
              statusTopColor = tint.statusTint.getFallbackColor();
              statusTransparent = false;
              statusDirty = false;
              statusCleared = false;
            } else {
              tint.skipNextDraw = true;
              if (!tint.framesReported) {
                ViewFlagHelper.setOpaqueFlag(tint.decorView);
              }

              tint.decorView.draw(offscreen);
              // Two rows of one top render are read. The last row (row 71 for a 72-pixel band)
              // gives statusColor, and row 0 gives statusTopColor through the navPalette buffer.
              TintSettings.computePalette(offscreen.bitmap, tint.topEdge.height() - 1, tint.samplingBuffers.statusPalette);
              statusColor = tint.samplingBuffers.statusPalette.colour;
              TintSettings.computePalette(offscreen.bitmap, 0, tint.samplingBuffers.navPalette);
              statusTopColor = tint.samplingBuffers.navPalette.colour;
              statusTransparent = statusColor == 0;

              // A transparent top forces the bottom band to be sampled, since the nav fallback
              // copies statusColor.
              if (statusTransparent) {
                tint.sampleBottom = true;
              }

              tint.statusColorUpdater.touch(!statusTransparent);
              // framesReported decides whether setOpaqueFlag runs before later renders and whether
              // delayedTint's interval is set at the end.
              tint.framesReported = offscreen.frameCount != 0;
              tint.statusColorUpdater.pending = offscreen.pending;
              tint.statusColorUpdater.topColor = statusTopColor;
              statusCleared = offscreen.transientState;
              statusDirty = offscreen.animated;
            }

            boolean navOverlapping = tint.isNavBarTranslucent();
            boolean navTransparent;
            int navEdgeColor;
            boolean navCleared;
            boolean navDirty;
            int navColor;
            if (!tint.sampleBottom && tint.navTint.isValid()) {
              navColor = tint.navTint.getExtraColor();
              navEdgeColor = tint.navTint.getFallbackColor();
              navTransparent = false;
              navCleared = false;
              navDirty = false;
            } else {
              // The bottom band is rendered only when it has area and the bar overlaps content or
              // is discrete; otherwise the nav colours mirror the status result.
              if (!tint.bottomEdge.isEmpty() && (navOverlapping || tint.barSettings.discreteNavBar)) {
                offscreen.reset();
                offscreen.bounds = tint.bottomEdge;
                offscreen.translateTo(0.0f, (float) tint.bottomEdge.top);
                tint.skipNextDraw = true;
                if (!tint.framesReported) {
                  ViewFlagHelper.setOpaqueFlag(tint.decorView);
                }

                tint.decorView.draw(offscreen);
                TintSettings.computePalette(offscreen.bitmap, 0, tint.samplingBuffers.bottomNavPalette);
                int bottomNavColor = tint.samplingBuffers.bottomNavPalette.colour;
                // The bottom sample counts as transparent when it is 0, is the default colour, or
                // is semi-transparent black on a non-overlapping bar.
                navTransparent = !(bottomNavColor != 0 && !BarTintController.isDefaultColor(bottomNavColor) && (navOverlapping || !TintSettings.isSemiTransparentBlack(bottomNavColor)));
                if (navTransparent) {
                  // With a usable status sample, the nav colour becomes the background colour when
                  // the bar overlaps and that colour is opaque. Otherwise it becomes statusColor,
                  // and the result is applied as non-transparent.
                  if (!statusTransparent) {
                    navColor = tint.getBackgroundColor();
                    if (!navOverlapping || TintSettings.isTranslucent(navColor)) {
                      navColor = statusColor;
                    }
                    navTransparent = false;
                    navEdgeColor = navColor;
                  } else {
                    // Here statusColor is 0, so both nav colours are 0.
                    navColor = statusColor;
                    navEdgeColor = statusColor;
                  }
                } else {
                  // A non-discrete bar takes statusColor as its main colour and only its edge
                  // colour from the bottom band's last row.
                  navColor = !tint.barSettings.discreteNavBar ? statusColor : bottomNavColor;
                  TintSettings.computePalette(offscreen.bitmap, tint.bottomEdge.height() - 1, tint.samplingBuffers.bottomEdgePalette);
                  navEdgeColor = tint.samplingBuffers.bottomEdgePalette.colour;
                }
              } else {
                navTransparent = statusTransparent;
                navEdgeColor = statusColor;
                navColor = statusColor;
              }

              tint.navColorTask.touch(!navTransparent);
              boolean framesReported = tint.framesReported;
              // The OR keeps frames already reported by the top render.
              tint.framesReported = offscreen.frameCount != 0 | framesReported;
              tint.navColorTask.changed = offscreen.pending;
              navCleared = offscreen.transientState;
              navDirty = offscreen.animated;
            }

            // Returned to the pool before colours are applied; offscreen must not be used after
            // this.
            pool.recycle();
            boolean dirty = statusDirty || navDirty;
            // Sampling continues on the next focused draw only with animation tracking and a
            // transient or animated offscreen result.
            tint.tintActive = tint.barSettings.animationTracking && (statusCleared || navCleared || dirty);
            if (!statusTransparent) {
              // Colours are stored only when this pass actually sampled the top; cached values are
              // not written back.
              if (tint.sampleTop) {
                tint.statusTint.setExtraColor(statusColor);
                tint.statusTint.setFallbackColor(statusTopColor);
                boolean statusOverlapping = tint.isStatusBarTranslucent();
                // A custom tint blocks automatic colouring, except a dark custom tint on a
                // non-overlapping status bar.
                if (!tint.statusTint.isCustom() || !statusOverlapping && tint.statusTint.isDark()) {
                  int currentColor = tint.statusTint.getColor();
                  boolean topDark = TintSettings.isBlackOrTranslucent(statusTopColor);
                  boolean currentDark = TintSettings.isBlackOrTranslucent(currentColor);
                  int statusBarColor;
                  boolean useTopColor;
                  chooseColor: {
                    if (!tint.barSettings.keepTransparentColor) {
                      if (statusOverlapping && !topDark && !currentDark) {
                        float[] hsvTemp = tint.samplingBuffers.hsvTemp;
                        float[] hsvTempAlt = tint.samplingBuffers.hsvTempAlt;
                        boolean similar;
                        if (!TintSettings.isTranslucent(statusTopColor) && !TintSettings.isTranslucent(currentColor)) {
                          Color.colorToHSV(statusTopColor, hsvTemp);
                          Color.colorToHSV(currentColor, hsvTempAlt);
                          // Similar means hue within 5, saturation within 0.1 and value within
                          // 0.5. For example, (200, 0.5, 0.8) against (203, 0.55, 0.6) differ by
                          // 3, 0.05 and 0.2, so the bar goes transparent and shows the top colour.
                          similar = Math.abs(hsvTemp[0] - hsvTempAlt[0]) < 5.0f && Math.abs(hsvTemp[1] - hsvTempAlt[1]) < 0.1f && Math.abs(hsvTemp[2] - hsvTempAlt[2]) < 0.5f;
                        } else {
                          similar = false;
                        }

                        // content already matches the current bar colour closely
                        if (similar) {
                          statusBarColor = 0;
                          useTopColor = !topDark;
                          break chooseColor;
                        }
                      }

                      // The sampled colour is applied when the status bar is not translucent or
                      // the top row is opaque black, a dark tint only meets a dark top row, and
                      // the current colour is non-zero.
                      if ((!tint.translucentStatus || statusTopColor == Color.BLACK) && (!tint.statusTint.isDark() || topDark) && currentColor != 0) {
                        useTopColor = tint.translucentStatus && tint.statusBarView == null;
                        statusBarColor = statusColor;
                      } else {
                        statusBarColor = 0;
                        useTopColor = !topDark;
                      }
                    } else {
                      useTopColor = tint.translucentStatus && tint.statusBarView == null;
                      statusBarColor = statusColor;
                    }
                  }

                  float statusFade = tint.barSettings.darkStatusBarBgFactor;
                  // A non-zero factor overrides the earlier choice; the top colour is used only
                  // for factors below 0.1 that leave the colour at 0.
                  if (statusFade != 0.0f) {
                    statusBarColor = TintSettings.darkenColor(statusBarColor, statusFade, tint.samplingBuffers.hsvScratch);
                    useTopColor = statusFade < 0.1f && statusBarColor == 0;
                  }

                  tint.setStatusColor(statusBarColor, !useTopColor ? statusBarColor : statusTopColor, false);
                }

                // Example: 0x80123456 becomes 0xFF123456, while a black such as 0x40000000 becomes
                // 0xFF000000 and is sent as 0.
                int opaqueColor = 0xff000000 | statusColor;
                tint.setTaskColor(opaqueColor == Color.BLACK ? 0 : opaqueColor);
              }
            } else if (tint.hasWindowFlag(2) || !tint.statusTint.isValid()) {
              // Reached for a transparent top only when window flag 2 is set or the status tint is
              // invalid.
              tint.statusColorUpdater.trigger();
            }

            if (!navTransparent) {
              if (tint.sampleBottom) {
                tint.navTint.setExtraColor(navColor);
                tint.navTint.setFallbackColor(navEdgeColor);
                if (!tint.navTint.isCustom() || !navOverlapping && tint.navTint.isDark()) {
                  boolean useEdgeColor;
                  // An overlapping bar with a non-black edge becomes transparent and shows the
                  // edge colour instead.
                  if (!tint.barSettings.keepTransparentColor && navOverlapping && navEdgeColor != Color.BLACK) {
                    navColor = 0;
                    useEdgeColor = true;
                  } else {
                    useEdgeColor = false;
                  }

                  float navFade = tint.barSettings.darkNavBarBgFactor;
                  if (navFade != 0.0f) {
                    navColor = TintSettings.darkenColor(navColor, navFade, tint.samplingBuffers.hsvScratch);
                    useEdgeColor = navFade < 0.1f && navColor == 0;
                  } else if (tint.barSettings.addNavbarMask && tint.navHelperActive && !tint.barSettings.keepTransparentColor) {
                    // The scrim applies only when no darkening factor is set.
                    useEdgeColor = false;
                    // translucent black scrim
                    navColor = 0x20000000;
                  }

                  tint.setNavColor(navColor, !useEdgeColor ? navColor : navEdgeColor, false);
                }
              }
            } else if (tint.hasWindowFlag(2) || !tint.navTint.isValid()) {
              // Reached for a transparent bottom only when window flag 2 is set or the nav tint is
              // invalid.
              tint.navColorTask.trigger();
            }

            // Once nothing is animating, later draws reuse the cached tint colours until a sample
            // flag is set again.
            if (!tint.tintActive) {
              tint.sampleBottom = false;
              tint.sampleTop = false;
            }

            tint.applyTintAll(false, true);
            if (tint.framesReported) {
              // The interval is set to 100 once any render has reported frames.
              tint.delayedTint.setInterval(100);
            }
          }
        }
      }
    }
  }
}
