/*
 * Shows one document entry, downloads its file into the app's internal directory, lets the user
 * open or delete the local copy, and shares the file through a server-issued public token sent by
 * email. onCreate resolves the document from the "filter" extra and wires the buttons. When
 * getFilename reports the final file already present, onCreate switches straight to the downloaded
 * state. The download button runs BgThread on a plain Thread, which streams the response into a
 * .tmp file and posts progress, success and error Runnables back through runOnUiThread. The share
 * action stores file parameters in filter and runs fetchOnBackground, whose token leads to a share
 * dialog and, for a picked contact, to onActivityResult.
 */
package com.veldatia.forcemanager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.soap.SoapBinaryDownloadDocumento;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.BaseActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.specifics.UIDownloadFile;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DocumentDetailDownload extends BaseActivity
{

	public static final String LOGTAG = "DocumentDetailDownload";
	/**
	 * These two are set together by the download button; cancel needs both, aborting the request
	 * through the runnable and interrupting the thread.
	 */
	private BgThread downloadRunnable;
	private Thread downloadThread;
	private EntityBreadCrumb filter;
	private DocumentEntry document;
	private Contacto contact;
	private String fileToken;
	private ActionBar actionBar;
	/**
	 * Every setUIState call sets this to true; downloadFinishedOk adds its own share action only
	 * while it is false.
	 */
	private boolean blnIsSharedVisible;
	/**
	 * instanceFetchOnBackground rebuilds this before each run, since an AsyncTask instance can
	 * execute only once.
	 */
	private AsyncTask<Integer, Void, String> fetchOnBackground;

	
	/**
	 * Each flag shows or hides one control; open drives both the open and delete buttons, since
	 * both need a local file.
	 */
	private void setUIState(boolean dl, boolean pb, boolean cancel, boolean open, boolean textError) {
		findViewById(R.id.download).setVisibility(dl? View.VISIBLE : View.GONE);
		findViewById(R.id.progressBar).setVisibility(pb? View.VISIBLE : View.GONE);
		findViewById(R.id.cancel).setVisibility(cancel ? View.VISIBLE : View.GONE);
		findViewById(R.id.openFile).setVisibility(open ? View.VISIBLE : View.GONE);
		findViewById(R.id.deleteFile).setVisibility(open ? View.VISIBLE : View.GONE);
		findViewById(R.id.informationText).setVisibility(textError ? View.VISIBLE : View.GONE);
		blnIsSharedVisible=true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_fichero);

		// Starts with only the download button visible; the check at the end of onCreate may
		// switch to the downloaded state.
		setUIState(true, false, false, false, false);
		instanceFetchOnBackground();

		this.filter = (EntityBreadCrumb)getIntent().getParcelableExtra("filter");
		UIDownloadFile ui = (UIDownloadFile) findViewById(R.id.ui_downloadfile);

		// Entity type 11 is looked up by the id stored under the same key in the breadcrumb
		// filter.
		document = (DocumentEntry) IntentManager.getEntityObject(this,11, this.filter.getLong(11));
		ui.setData(new EntityMediator<>(document));

		actionBar =  (ActionBar) findViewById(R.id.actionBar);
		

		configureActionBar();

		final Activity ctx = this;

		((Button) findViewById(R.id.openFile)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v)
			{
				logDocumentOpen(DocumentDetailDownload.this, String.valueOf(document.getId()));
				
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				// The part after the last dot picks the MIME type, so "report.v2.pdf" gives "pdf".
				// A name without a dot passes the whole name, and an unknown extension yields
				// null.
				String[] splittedFile = document.getFilename().split("\\.");
				String ext = mime.getMimeTypeFromExtension(splittedFile[splittedFile.length-1]);

				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);

				File file = FileUtils.getFile(document);

				FileUtils.openFile(ctx, file, ext);

			}
		});

		((Button) findViewById(R.id.deleteFile)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v)
			{

				File f = FileUtils.getFile(document);

				if( f != null ) {
					try {
						// The toast appears only when delete succeeds, but the controls are reset
						// to the not-downloaded state either way, with an empty progress bar
						// tinted orange again.
						if( f.delete() ) {
							String text = "File " + document.getDesc() + " has been deleted successfully.";
							android.widget.Toast toast;
							toast = ToastUtils.makeText(getApplicationContext(), text, android.widget.Toast.LENGTH_SHORT);
							toast.show();
						}
						setUIState(true, false, false, false,  false);
						ProgressBar pb = (ProgressBar) ctx.findViewById(R.id.progressBar);
						pb.setProgress(0);
						pb.getProgressDrawable().setColorFilter(getResources().getColor(R.color.orange_500), PorterDuff.Mode.SRC_IN);
						findViewById(R.id.ll_doc_downloaded).setVisibility(View.GONE);
						findViewById(R.id.ll_doc_download).setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
				}
			}
		});

		((ImageButton) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Acts only after a download was started. The request is cancelled before the
				// interrupt so a blocked read can end, and the interrupt keeps BgThread from
				// posting its success state.
				if( downloadThread != null ) {
					downloadRunnable.abort();
					try {
						downloadThread.interrupt();
					} catch( Exception ex ) {
						DebugLog.e(LOGTAG, "exception stoping the downnload thread..." + ex);
					}
					runOnUiThread(downloadFinishedError(ctx,"Canceled..."));
				}
			}
		});

		((Button) findViewById(R.id.download)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Without a data connection no download is attempted and only a warning toast is
				// shown.
				if( Util.isDataConnectionEnabled(DocumentDetailDownload.this) ) {
					setUIState(false,true,true,false,false);
					downloadRunnable = new BgThread(DocumentDetailDownload.this);
					downloadThread = new Thread(null, downloadRunnable, "bgThread");
					downloadThread.start();
				} else {
					ToastUtils.makeText(DocumentDetailDownload.this,
							StringsManager.getString(DocumentDetailDownload.this, R.string.key_warning_data_service_required),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// getFilename returns null both when the final file exists and when the directory cannot
		// be written, and either case shows the downloaded controls.
		if (getFilename(document, false) == null) {
			downloadFinishedOk(this).run();
		}
	}

	/**
	 * Reports to the server on a background task that the document was opened. Nothing is sent
	 * without a data connection, any exception is only printed, and callers do not wait for the
	 * result.
	 */
	public static  void logDocumentOpen(final Context ctx,final String idDocument) {
		class LogStackTraceTask extends AsyncTask<Void, Void, Void> {

			WebServiceStatus error;

			@Override
			protected Void doInBackground(Void... params)
			{
				try {
					if (Util.isDataConnectionEnabled(ctx)) {
						error = new WebServiceStatus();
						SoapManager.logDocumentosImagenesAbiertos(ctx, error, idDocument); }
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}
		new LogStackTraceTask().execute();
	}
	
	private void configureActionBar(){
		
		if (document != null) {
			actionBar.setTitle(document.getDesc());
		}

		actionBar.setGenericHomeAction(this);

		// The share action first stores the file id, expiration and download-limit values in
		// filter, which fetchOnBackground passes to the token request.
		actionBar.addAction(new ActionBar.Action() {

			public void performAction(View view)
			{
				if (Util.isDataConnectionEnabled(DocumentDetailDownload.this))
				{
					filter.put("fileId", String.valueOf(document.getId()));
					filter.put("expiration", String.valueOf(129600));
					filter.put("maxDownloads", String.valueOf(3));

					try
					{
						// Each tap needs a fresh task because a finished AsyncTask cannot execute
						// again.
						instanceFetchOnBackground();
						fetchOnBackground.execute();
					}
					catch (Exception e)
					{
						DebugLog.e(LOGTAG, e.getMessage());
					}
				}
				else
				{
					ToastUtils.makeText(DocumentDetailDownload.this,
							StringsManager.getString(DocumentDetailDownload.this, R.string.key_warning_data_service_required),
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public int getDrawable()
			{
				return R.drawable.ic_share;
			}

			@Override
			public String getText()
			{
				return "";
			}

		});
		
	}
	
	
	public final Runnable downloadFinishedOk(final Activity ctx) {
		return new Runnable() {

			public void run() {
				setUIState(false,false,false,true,false);
				
				findViewById(R.id.ll_doc_downloaded).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_doc_download).setVisibility(View.GONE);
				
				// A second share action is added only for documents that allow email and only
				// while blnIsSharedVisible is false. That action opens the selection list, whose
				// result reaches onActivityResult.
				if(document.isCanSendEmail() && !blnIsSharedVisible){
					blnIsSharedVisible=true;
					actionBar.addAction(new ActionBar.Action() {
	
						public void performAction(View view)
						{
							File fl = FileUtils.getFile(document);
	
							if( fl != null ) {
	
								Intent i = IntentManager.intentListSelectItem(2);
								startActivityForResult(i, 0);
	
								return;
	
							}
						}
	
						@Override
						public int getDrawable()
						{
							return R.drawable.ic_share;
						}
	
						@Override
						public String getText()
						{
							return "";
						}
	
					});
				}
			}
		};
	}

	/**
	 * Shows msg and returns to the download panel. The last setUIState keeps the message visible
	 * and shows the download button again so the download can be retried.
	 */
	public final Runnable downloadFinishedError(final Activity ctx,final String msg) {
		return new Runnable() {

			public void run() {

				findViewById(R.id.ll_doc_downloaded).setVisibility(View.GONE);
				findViewById(R.id.ll_doc_download).setVisibility(View.VISIBLE);
				setUIState(false,false,false,false,true);
				((TextView) findViewById(R.id.informationText)).setText(msg);
				setUIState(true,false,false,false,true);
			}
		};
	}

	/**
	 * Both lengths are cast to int, so the bar is exact only for sizes up to Integer.MAX_VALUE.
	 */
	public final Runnable updateDownloadTick(final Activity ctx,final long currentLength,final long totalLength) {
		return new Runnable() {
			public void run() {
				ProgressBar pb = (ProgressBar) ctx.findViewById(R.id.progressBar);
				pb.setMax((int) totalLength);
				pb.setProgress((int) currentLength);
			}
		};
	}

	class BgThread implements Runnable {

		private DocumentDetailDownload ctx;
		/**
		 * This is volatile because abort reads it on the UI thread while run assigns it on the
		 * download thread.
		 */
		private volatile SoapBinaryDownloadDocumento soap;

		public BgThread(DocumentDetailDownload ctx) {
			this.ctx = ctx;
		}

		/**
		 * Does nothing if run has not yet created the request.
		 */
		public void abort() {
			if( soap != null ) {
				soap.cancel();
			}
		}

		public void run() {

			soap = new SoapBinaryDownloadDocumento();
			soap.setFileId(document.getFilename());

			try {

				// Both paths are null when the final file exists or the directory is not writable;
				// creating the stream then throws, and the catch block shows the error state.
				File f = getFilename(document,false);
				File f_tmp = getFilename(document,true);

				WebServiceStatus error = new WebServiceStatus();
				okhttp3.Response response = soap.execute(error, DocumentDetailDownload.this);

				// On a web service error the message goes to a dialog, to the credentials handler
				// and to the error state, and nothing is written.
				if(error.error){
					AppDialogs.factoryCustom(error.errorMessage,DocumentDetailDownload.this);
					IntentManager.responseCredentialsWithError(ctx, error.errorMessage);
					runOnUiThread(downloadFinishedError(ctx, error.errorMessage));
					return;
				}

				response.code();
				FileOutputStream fos = new FileOutputStream(f_tmp.getPath());

				okhttp3.ResponseBody entity = response.body();
				// OkHttp reports -1 here when the server sends no length.
				long totalLength = entity.contentLength();
				InputStream is = entity.byteStream();

				long current = 0;

				int read;
				// Each chunk of up to 4086 bytes is written to the temporary file and posts one
				// progress update.
				byte[] buf = new byte[4086];

				while ((read = is.read(buf)) != -1) {
					fos.write(buf, 0, read);
					current += read;
					runOnUiThread(updateDownloadTick(ctx, current, totalLength));
				}

				// The file is written under the .tmp name and renamed only after close, so a
				// partial download never has the final name, which getFilename treats as already
				// downloaded.
				fos.flush();
				fos.close();

				// Logs the bytes received minus the size recorded on the document; 0 means they
				// match.
				DebugLog.i(LOGTAG, "" + (current - document.getSize()));

				f_tmp.renameTo(f);

				DebugLog.e(LOGTAG, "FINISHED DOWNLOAD...");

				// Thread.interrupted also clears the flag; after a cancel, the success state is
				// not posted.
				if( ! Thread.interrupted() ) {
					runOnUiThread(downloadFinishedOk(ctx));
				}
			} catch( Exception e ) {
				String text = StringsManager.getString(ctx, R.string.key_error_no_local_file);
				if( ! Util.isDataConnectionEnabled(ctx) ) {
					text = StringsManager.getString(ctx, R.string.key_warning_data_service_required);
				}
				runOnUiThread(downloadFinishedError(ctx,text));
				DebugLog.e(LOGTAG,"error getting data...");
			}
		}

	}

	private File fileUrl;

	/**
	 * Names the file "<CRC32>_<filename>": CRC32 12345 and "a.pdf" give "12345_a.pdf", or
	 * "12345_a.pdf.tmp" when tmp is true. Returns null when the final file already exists, even if
	 * tmp was requested. Also shows a toast and returns null when the directory is missing or not
	 * writable.
	 */
	private  File getFilename(DocumentEntry doc,boolean tmp)
	{
		File sdCardRoot = FileUtils.getInternalDir();

		// We only want to make sure that
		// 1. The root is a directory and
		// 2. We can write to it
		if( sdCardRoot != null &&  sdCardRoot.canWrite() ) {
			fileUrl = new File(sdCardRoot, doc.getCRC32() + "_" + doc.getFilename());

			// An already downloaded file yields null
			if( fileUrl.exists() ) {
				return null;
			}
			if( tmp ) {
				return new File(sdCardRoot, doc.getCRC32() + "_" + doc.getFilename() + ".tmp"); }

			return fileUrl;

		} else {
			ToastUtils.makeText(App.getAppContext(), StringsManager.getString(App.getAppContext(),R.string.key_error_sdcard),android.widget.Toast.LENGTH_LONG).show();

		}

		return null;

	}

	
	/**
	 * This share option opens a selection list with request code 0; the chosen contact comes back
	 * through onActivityResult.
	 */
	Runnable shareSelectContact = new Runnable() {

		public void run()
		{
			Intent i = IntentManager.intentListSelectItem(2);
			startActivityForResult(i, 0);
		}
	};
	/**
	 * This share option sends the email with a single empty recipient.
	 */
	Runnable shareNoSelectContact = new Runnable() {

		public void run()
		{
			EntitiesManager.sendEmail(DocumentDetailDownload.this,java.util.Collections.singletonList(""),fileToken,document);
		}
	};

	/**
	 * Fetches a public token synchronously with the current filter and stores it in fileToken; the
	 * log shows the token held before the call.
	 */
	private String getData(int typeID,WebServiceStatus error){
		DebugLog.i(LOGTAG, fileToken);
		fileToken = SoapManager.getDocumentPublicToken(DocumentDetailDownload.this,0, 15,filter,new WebServiceStatus());
		return fileToken;
	}

	/**
	 * Receives the token from fetchOnBackground. The share dialog appears only when a token came
	 * back; otherwise the attempt is only logged.
	 */
	private void getNewData(String token){
		fileToken = token;
		DebugLog.i(LOGTAG,fileToken);
		if(fileToken != null){
			AppDialogs.factoryDialogShare(DocumentDetailDownload.this
					,StringsManager.getString(DocumentDetailDownload.this, R.string.key_label_option_to_share)
					,this.shareSelectContact
					,this.shareNoSelectContact);
		} else {
			DebugLog.d("getNewData", "fileToken = null");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Cancelled selections and results with no entity are ignored.
		if( resultCode != Activity.RESULT_OK )
		{
			return;
		}

		IModel obj = IntentManager.getEntityObject(this, intent);

		if( obj == null ) {
			return;
		}

		contact = (Contacto) obj;

		// Falls back to an empty recipient when the contact's email is missing or only whitespace.
		String emailTo = contact.getEmail() != null && !contact.getEmail().trim().equals("") ? contact.getEmail() : "";

		EntitiesManager.sendEmail(DocumentDetailDownload.this,java.util.Collections.singletonList(emailTo),fileToken,document);

	}

	/**
	 * onPreExecute shows a dialog on the UI thread, and doInBackground requests the token with the
	 * values stored in filter. onPostExecute then dismisses the dialog and passes the token,
	 * possibly null, to getNewData.
	 */
	private void instanceFetchOnBackground()
	{
		fetchOnBackground = new AsyncTask<Integer, Void, String>() {

			WebServiceStatus error;
			private Dialog dialog;

			@Override
			protected void onPreExecute()
			{
				error = new WebServiceStatus();
				dialog = AppDialogs.factory(10, DocumentDetailDownload.this);
				dialog.show();
			}

			@Override
			protected String doInBackground(Integer... params)
			{
				return SoapManager.getDocumentPublicToken(DocumentDetailDownload.this, 0, 15, filter, new WebServiceStatus());
			}

			@Override
			protected void onPostExecute(String r)
			{
				AppDialogs.dismiss(dialog);
				getNewData(r);
			}
		};
	}
}
