/*
 * Binds ReportActivity's views by id and wires its click handlers. Each required view is looked up
 * in the source view, cast to the type of the target's field, and stored on the activity. Six of
 * those views also get debounced click listeners that call the matching activity method. This
 * object keeps those six views so unbind() can detach their listeners. unbind() may run once: it
 * clears the activity's fields and the listeners, and a second call throws.
 */
package app.solsanix.ingolabspro.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewBack;

  private View viewDownloadpdf;

  private View viewDownloaddoc;

  private View viewDownloadHtml;

  private View viewTxtDate;

  private View viewTxtTime;

  /**
   * The one-argument form searches from the decor view of the activity's window, so every id must
   * exist somewhere in the activity's whole view tree.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of a different class, makes Utils throw with the quoted description in
   * its message. The activity therefore fails here at bind time rather than later through a null
   * field.
   */
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target._lay_report = Utils.findRequiredViewAsType(source, R.id.lay_report, "field '_lay_report'", LinearLayout.class);
    // findRequiredView returns a plain View so the same object can be cast into the field and also
    // receive the click listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.back, "field '_back' and method 'back'");
    target._back = Utils.castView(view, R.id.back, "field '_back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a quick double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target._toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field '_toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_pdf, "field 'img_pdf' and method 'downloadpdf'");
    target.img_pdf = Utils.castView(view, R.id.img_pdf, "field 'img_pdf'", ImageView.class);
    viewDownloadpdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadpdf();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_doc, "field 'img_doc' and method 'downloaddoc'");
    target.img_doc = Utils.castView(view, R.id.img_doc, "field 'img_doc'", ImageView.class);
    viewDownloaddoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloaddoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_html, "field 'img_html' and method 'downloadHtml'");
    target.img_html = Utils.castView(view, R.id.img_html, "field 'img_html'", ImageView.class);
    viewDownloadHtml = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadHtml();
      }
    });
    // The field _spin_reporttype is looked up under the id spin_reportpe, so any change to the
    // layout must keep that id.
    target._spin_reporttype = Utils.findRequiredViewAsType(source, R.id.spin_reportpe, "field '_spin_reporttype'", Spinner.class);
    target._switch_cordinate = Utils.findRequiredViewAsType(source, R.id.switch_cordinate, "field '_switch_cordinate'", Switch.class);
    target._switch_address = Utils.findRequiredViewAsType(source, R.id.switch_address, "field '_switch_address'", Switch.class);
    target._switch_zoneaddress = Utils.findRequiredViewAsType(source, R.id.switch_zoneaddress, "field '_switch_zoneaddress'", Switch.class);
    target._spin_stop = Utils.findRequiredViewAsType(source, R.id.spin_stop, "field '_spin_stop'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.txt_date, "field '_txt_date' and method 'set_txt_date'");
    target._txt_date = Utils.castView(view, R.id.txt_date, "field '_txt_date'", CustomRegularFontTextView.class);
    viewTxtDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_txt_date();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time, "field '_txt_time' and method 'set_txt_time'");
    target._txt_time = Utils.castView(view, R.id.txt_time, "field '_txt_time'", CustomRegularFontTextView.class);
    viewTxtTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_txt_time();
      }
    });
  }

  /**
   * The target is cleared first, so a second call reaches the null check and throws instead of
   * touching the views again. The local copy is what the rest of the method clears.
   */
  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._lay_report = null;
    target._back = null;
    target._toolbar = null;
    target.img_pdf = null;
    target.img_doc = null;
    target.img_html = null;
    target._spin_reporttype = null;
    target._switch_cordinate = null;
    target._switch_address = null;
    target._switch_zoneaddress = null;
    target._spin_stop = null;
    target._txt_date = null;
    target._txt_time = null;

    // Removing each listener drops the anonymous class's reference to the activity, so a view that
    // outlives the activity no longer holds it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownloadpdf.setOnClickListener(null);
    viewDownloadpdf = null;
    viewDownloaddoc.setOnClickListener(null);
    viewDownloaddoc = null;
    viewDownloadHtml.setOnClickListener(null);
    viewDownloadHtml = null;
    viewTxtDate.setOnClickListener(null);
    viewTxtDate = null;
    viewTxtTime.setOnClickListener(null);
    viewTxtTime = null;
  }
}
