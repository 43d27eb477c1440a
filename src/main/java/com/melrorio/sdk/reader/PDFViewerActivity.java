/*
 * Shows a PDF in a PDFView, opened either from a FileItem passed under the intent extra FILE_MODEL
 * or from a Uri passed under FILE_URI. onCreate reads preferences into the swipeVertical,
 * nightMode and stayAwake fields, and loadPdf builds a PDFView configuration from those fields
 * plus password and currentPage. The night mode and orientation menu actions flip a field, store
 * it, call loadPdf again and refresh the menu. A progress dialog is shown after each load and is
 * dismissed on load completion or load error. When the activity is destroyed, currentPage is
 * written back to the file model.
 */
package com.melrorio.sdk.reader;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.internal.view.SupportMenu;
import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.UriSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.gms.internal.ads.zzpg;
import com.google.android.material.appbar.AppBarLayout;
import com.lowagie.text.pdf.PdfReader;

import app.pdftools.AppHooks;
import app.pdftools.DrawableIds;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.MenuResources;
import app.pdftools.ResourceIds;
import app.print.FilePrintAdapter;
import app.viewer.CloseClickListener;
import app.viewer.DeleteSuccessCallback;
import app.viewer.DocumentErrorListener;
import app.viewer.EmptyActionCallback;
import app.viewer.ErrorListener;
import app.viewer.LoadErrorHandler;
import app.viewer.PageChangeListener;
import app.viewer.PageChangeObserver;
import app.viewer.PageNumberHandler;
import app.viewer.PrefsActivity;
import app.viewer.ScrollListener;
import app.viewer.ScrollObserver;
import app.viewer.TapListener;
import app.viewer.TouchListener;
import app.pdf.tools.viewer.dialog.ConfirmDialog;
import app.dialog2.GoToPageDialog;
import app.model2.FileItem;
import app.scroll.ScrollHandle;

import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

/**
 * Displays a PDF document given as a file model or a URI.
 */
public class PDFViewerActivity extends PrefsActivity {

	/** Container. */
	public LinearLayout contentView;

	/** Views. */
	public AppBarLayout appBarLayout;
	public PDFView pdfView;
	public Toolbar toolbar;
	/**
	 * Replaced by each loadPdf call; dismissProgressDialog and dismissAndFinish close whichever
	 * dialog is current.
	 */
	public ProgressDialog progressDialog;

	public FileItem fileModel;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every menu update checks for null first.
	 */
	public Menu optionsMenu;
	public View shadowView;

	/**
	 * Passed unchanged to every load; nothing in this class changes it.
	 */
	public String password = "";
	/**
	 * Zero-based start page for each load; onPageChanged keeps it current, so a reload (night mode
	 * or orientation toggle) reopens at the page being read.
	 */
	public int currentPage = 0;
	/**
	 * Drives swipeHorizontal, autoSpacing, pageFling and pageSnap together in loadPdf, and stops
	 * toggleToolbar from hiding a visible toolbar.
	 */
	public boolean swipeVertical;
	public boolean stayAwake;

	/** Builds a file model for the given path, named after the document behind it. */
	public static FileItem createFileItem(Context context, String path) {
		// Only the path and title are filled in; the title comes from zzpg.displayName applied to
		// the path parsed as a Uri.
		FileItem fileItem = new FileItem();
		fileItem.filePath = path;
		fileItem.title = zzpg.displayName(context.getApplicationContext(), Uri.parse(path));
		return fileItem;
	}

	/** The same file model under the name most callers use. */
	public static FileItem createFileModel(Context context, String path) {
		return createFileItem(context, path);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_pdf_details);

		appBarLayout = findViewById(IdResources.app_bar_layout);
		contentView = findViewById(IdResources.content_view);
		pdfView = findViewById(IdResources.pdfView);
		shadowView = findViewById(IdResources.shadow);
		toolbar = findViewById(IdResources.toolbar);

		setSupportActionBar(toolbar);

		if (null != getSupportActionBar()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		if (null != getSupportActionBar()) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		// Fixed opaque background drawn behind and between pages.
		pdfView.setBackgroundColor(Color.parseColor("#ffe3e4e6"));

		// see if we need to auto-fullscreen the pdf viewer
		if (getPreferences().getBoolean("prefs_auto_full_screen", false)) {
			// Only the toolbar is hidden here; a tap on the document can show it again through
			// toggleToolbar.
			toolbar.setVisibility(View.GONE);
		}

		// The shared preferences are opened here too, since the viewer can be reached without the
		// tools hub having opened them.
		zzpg.loadPreferences(getApplicationContext());
		// Orientation lives in zzpg.preferences, a different store from getPreferences(), which
		// the other viewer flags come from.
		swipeVertical = zzpg.preferences.getBoolean("viewer_orientation", false);
		nightMode = getPreferences().getBoolean("prefs_night_mode_enabled", false);
		stayAwake = getPreferences().getBoolean("prefs_stay_awake", true);
		// When this preference is true, the model's sortOrder becomes the starting page, the same
		// field onDestroy writes currentPage into.
		boolean fitToScreen = getPreferences().getBoolean("prefs_remember_last_page", false);

		pdfView.setKeepScreenOn(stayAwake);

		// no filemodel, nothing to do
		FileItem fileModel = (FileItem) getIntent().getSerializableExtra("FILE_MODEL");
		// Each extra that is present triggers its own loadPdf call, so the two sources are handled
		// independently.
		if (null != fileModel) {
			this.fileModel = fileModel;

			if (fitToScreen) {
				currentPage = fileModel.sortOrder;
			}

			// Runs only if the menu was already created; otherwise onCreateOptionsMenu leaves the
			// share item as inflated.
			if (null != optionsMenu) {
				MenuItem shareMenu = optionsMenu.findItem(IdResources.share);
				shareMenu.setVisible(false);
			}

			loadPdf();
		}

		Uri fileUri = getIntent().getParcelableExtra("FILE_URI");
		if (null != fileUri) {
			this.fileUri = fileUri;

			loadPdf();
		}

		// Navigation clicks are handled by CloseClickListener.
		toolbar.setNavigationOnClickListener(new CloseClickListener(this));
	}

	@SuppressLint("RestrictedApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuResources.menu_details, menu);

		// Set dividers between groups
		if (menu instanceof SupportMenu) {
			SupportMenu mb = (SupportMenu) menu;
			mb.setGroupDividerEnabled(true);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			menu.setGroupDividerEnabled(true);
		}

		// Show icons
		if (menu instanceof MenuBuilder) {
			MenuBuilder mb = (MenuBuilder) menu;
			mb.setOptionalIconsVisible(true);
		}

		// Stored before the update calls because they read optionsMenu to find the orientation and
		// night mode items.
		optionsMenu = menu;
		updateOrientationMenu();
		updateNightModeIcon();

		return true;
	}

	@Override
	public void onDestroy() {
		// Closed before super.onDestroy so the dialog is not left attached to a destroyed window.
		dismissProgressDialog();
		super.onDestroy();

		if (null != fileModel) {
			// remember page number
			fileModel.sortOrder = currentPage;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == IdResources.share) {
			// Without a file model (URI-only viewing), share does nothing and consumes the event.
			if (null == fileModel) return true;

			if (fileModel.asFile().exists()) {
				// The authority is the app's package name plus ".fileprovider", which must match a
				// FileProvider declared for this package.
				Uri uri = FileProvider.getUriForFile(this, getApplicationContext()
						.getPackageName() + ".fileprovider", fileModel.asFile());

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("application/pdf");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(shareIntent);
			}
		} else if (id == IdResources.night_mode) {
			nightMode = !nightMode;
			// Saved before reloading so the next onCreate starts in the same mode.
			getPreferences().edit().putBoolean("prefs_night_mode_enabled", nightMode).apply();
			loadPdf();

			/** Update icon. */
			updateNightModeIcon();
		} else if (id == IdResources.jump_to_page) {
			// open jump to page dialog (sort of a page number selector)
			final GoToPageDialog.Builder jumpToPageDialog = new GoToPageDialog.Builder(this);
			// The dialog is bounded by the page count of the document currently loaded in the
			// view.
			jumpToPageDialog.pageCount = pdfView.getPageCount();
			jumpToPageDialog.title = getResources().getString(ResourceIds.jump_to_page);
			jumpToPageDialog.primaryText = getResources().getString(android.R.string.ok);
			jumpToPageDialog.primaryListener = new PageNumberHandler(PDFViewerActivity.this);
			jumpToPageDialog.secondaryText = getResources().getString(android.R.string.cancel);
			jumpToPageDialog.secondaryListener = new EmptyActionCallback(PDFViewerActivity.this);

			jumpToPageDialog.createDialog().show();
		} else if (id == IdResources.orientation) {
			swipeVertical = !swipeVertical;

			// write changes
			zzpg.preferences.edit()
					.putBoolean("viewer_orientation", swipeVertical).apply();
			loadPdf();

			/** Update menu. */
			updateOrientationMenu();
		} else if (id == IdResources.print) {
			if (null == fileModel) return true;

			String path = fileModel.filePath;
			boolean fileHasPassword = false;
			PdfReader reader = null;

			try {
				// The reader is opened only to ask whether the file is encrypted.
				reader = new PdfReader(path);
				fileHasPassword = reader.isEncrypted();
			} catch (IOException e) {
				// A file that cannot be read is treated like a protected one, so it falls through
				// to the password toast instead of being printed.
				fileHasPassword = true;
			}

			if (null != reader) reader.close();

			// can't print password protected documents
			if (!fileHasPassword) {
				FileItem pdfModel = fileModel;
				Object printService = getSystemService(Context.PRINT_SERVICE);

				// get the pdf adapter to print
				if (null != printService) {
					try {
						// Printing is skipped silently when the path does not end in ".pdf" or the
						// print service is missing, yet the event is still consumed.
						if (pdfModel.asFile().getPath().endsWith(".pdf")) {
							PrintManager printManager = (PrintManager) printService;

							printManager.print("Print PDF",
									new FilePrintAdapter(this, pdfModel.asFile()), null);
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}

				return true;
			}

			Toast.makeText(this,
					getResources().getString(ResourceIds.file_has_password), Toast.LENGTH_SHORT)
					.show();
		} else if (id == IdResources.delete) {
			String title = getResources().getString(ResourceIds.delete);
			// The format gets the model's title, or null when the viewer was opened from a URI.
			String message = String.format(getResources().getString(ResourceIds.permanently_delete_file),
					new Object[] { null != fileModel ? fileModel.title : null });

			// Wraps this activity so DeleteSuccessCallback can reach it once the user confirms.
			final ViewerRef w = new DeleteCallback(this);

			// confirm deletion
			final ConfirmDialog.Builder confirmDeletion = new ConfirmDialog.Builder(this);
			confirmDeletion.title = title;
			confirmDeletion.message = message;
			confirmDeletion.positiveText = getResources().getString(ResourceIds.delete);
			confirmDeletion.positiveListener = new DeleteSuccessCallback(PDFViewerActivity.this, w);
			confirmDeletion.negativeText = getResources().getString(android.R.string.cancel);
			// Cancel only closes the dialog.
			confirmDeletion.negativeListener = null;
			confirmDeletion.build().show();
		}

		// Reached by every branch that did not return early, including share, night mode,
		// orientation, jump to page, delete and the password toast.
		return super.onOptionsItemSelected(item);
	}

	/** Night mode. */
	public boolean nightMode;

	/** File URI. */
	public Uri fileUri;

	// ========================================================================
	// Methods
	// ========================================================================

	public final void loadPdf() {
		// Each page is scaled to fit both width and height; fitEachPage applies this per page
		// instead of using one size for all pages.
		FitPolicy pagingType = FitPolicy.BOTH;

		if (null != fileModel) {
			setTitle(fileModel.title);

			// The file branch and the URI branch differ only in their source and listener classes;
			// any option changed in one needs the same change in the other.
			PDFView.Configurator configurator = pdfView.fromFile(fileModel.asFile());
			configurator.password(password);
			configurator.defaultPage(currentPage);
			configurator.onPageChange(new ScrollObserver(this));
			configurator.swipeHorizontal(swipeVertical);
			configurator.enableAnnotationRendering(true);
			configurator.spacing(5);
			configurator.autoSpacing(swipeVertical);
			configurator.onLoad(new PageChangeObserver(this));
			configurator.onError(new LoadErrorHandler(this));
			configurator.onTap(new TapListener(this));
			configurator.onPageError(new DocumentErrorListener(this));
			configurator.pageFling(swipeVertical);
			configurator.pageSnap(swipeVertical);
			configurator.nightMode(nightMode);
			configurator.scrollHandle(new ScrollHandle(this));
			configurator.pageFitPolicy(pagingType);
			configurator.fitEachPage(true);
			configurator.load();

			// Shown after load() starts; it stays up until onLoadComplete or onLoadError dismisses
			// it.
			progressDialog = ProgressDialog.show(PDFViewerActivity.this, "",
					"Loading. Please wait...", true);
		}

		if (null != fileUri) {
			// For URIs, the title is the last path segment without its extension, for example
			// ".../docs/report.pdf" gives "report".
			setTitle(FilenameUtils.getBaseName(fileUri.getPath()));

			// load the document from the given URI
			PDFView.Configurator configurator = pdfView.fromSource(new UriSource(fileUri));
			configurator.password(password);
			configurator.defaultPage(currentPage);
			configurator.onPageChange(new ScrollListener(this));
			configurator.swipeHorizontal(swipeVertical);
			configurator.enableAnnotationRendering(true);
			configurator.spacing(5);
			configurator.autoSpacing(swipeVertical);
			configurator.onError(new LoadErrorHandler(this));
			configurator.onTap(new TouchListener(this));
			configurator.onPageError(new ErrorListener(this));
			configurator.onLoad(new PageChangeListener(this));
			configurator.pageFling(swipeVertical);
			configurator.pageSnap(swipeVertical);
			configurator.nightMode(nightMode);
			configurator.scrollHandle(new ScrollHandle(this));
			configurator.pageFitPolicy(pagingType);
			configurator.fitEachPage(true);
			configurator.load();

			progressDialog = ProgressDialog.show(PDFViewerActivity.this, "",
					"Loading. Please wait...", true);
		}
	}

	/** Static start. */
	public static void start(FragmentActivity context, FileItem fileItem) {
		Intent i = new Intent(context, PDFViewerActivity.class);
		// Only FILE_MODEL is set, so viewers opened this way always get a file model and show
		// share, print and delete for it.
		i.putExtra("FILE_MODEL", fileItem);

		context.startActivity(i);
	}

	/** Callback on error. */
	public static void onLoadError(PDFViewerActivity instance, int id, Throwable t) {
		// The error id and cause are ignored; any load error closes the viewer.
		instance.dismissAndFinish();
	}

	/** Callback on tap on document. */
	public static boolean onTapped(PDFViewerActivity instance, MotionEvent e) {
		// Always true, so the tap is reported as consumed.
		return instance.toggleToolbar();
	}

	/**
	 * Callback on load complete.
	 */
	public static void onLoadComplete(PDFViewerActivity instance, int nbPages) {
		instance.dismissProgressDialog();
	}

	/**
	 * Callback on page change.
	 */
	public static void onPageChanged(PDFViewerActivity instance, int page, int pageCount) {
		// Stores the page given by the view; pageCount is not used.
		instance.setCurrentPage(page);
	}

	/** Update orientation menu. */
	public final void updateOrientationMenu() {
		// Before the menu exists this does nothing; onCreateOptionsMenu calls it again once the
		// menu is available.
		if (null != optionsMenu) {
			MenuItem item = optionsMenu.findItem(IdResources.orientation);
			if (null != item) {
				item.setTitle(swipeVertical ? getResources().getString(ResourceIds.swipe_vertical)
						: getResources().getString(ResourceIds.swipe_horizontal));
			}
		}

		if (null != optionsMenu) {
			MenuItem item = optionsMenu.findItem(IdResources.orientation);
			if (null != item) {
				item.setIcon(swipeVertical ? DrawableIds.ic_swipe_vertical
						: DrawableIds.ic_swipe_horizontal);
			}
		}
	}

	/** Update night mode icon in action bar. */
	public final void updateNightModeIcon() {
		if (null != optionsMenu) {
			MenuItem item = optionsMenu.findItem(IdResources.night_mode);
			if (null != item) {
				// The icon shows the mode a tap would switch to: the light icon while night mode
				// is on.
				item.setIcon(nightMode ? DrawableIds.ic_light : DrawableIds.ic_night);
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		AppHooks.instance.notifyPostCreate();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Asks the view to load its pages again when the activity returns to the foreground.
		pdfView.loadPages();
	}

	/** The delete confirmation's reference to this viewer, which DeleteSuccessCallback reads. */
	public static class DeleteCallback implements ViewerRef {
		public final PDFViewerActivity activity;

		public DeleteCallback(PDFViewerActivity activity) {
			this.activity = activity;
		}
	}

	/** Dismiss progress dialog. */
	public final void dismissProgressDialog() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}

	/** Set current page. */
	public final void setCurrentPage(int newPage) {
		// No bounds check; the value is used as the default page on the next load.
		currentPage = newPage;
	}

	/** Dismiss and finish. */
	public final void dismissAndFinish() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}

		// document can't be loaded, finish activity then
		finish();
	}

	/** Toggle toolbar. */
	public final boolean toggleToolbar() {
		// toggle toolbar visibility
		if (toolbar.getVisibility() != View.VISIBLE) {
			// Showing the toolbar also shows the shadow view; hiding it leaves the shadow as it
			// is.
			toolbar.setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
		} else if (!swipeVertical) {
			toolbar.setVisibility(View.GONE);
		}

		return true;
	}
}
