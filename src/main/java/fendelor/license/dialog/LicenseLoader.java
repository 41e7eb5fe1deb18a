package fendelor.license.dialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.TaskExecutor;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.license.paymentapp.PaymentResult;
import fendelor.ui.AppController;

/**
 * Requests licenses from the license web service and shows the returned
 * dialogs.
 */
public class LicenseLoader extends ExecutorBound implements LicenseListener {
	/**
	 * Each request builds a fresh LicenseRequest from these fields. transactionId and
	 * licenseDocument carry over between requests; contentId, groupIdShort and purchase are set
	 * anew by the request methods.
	 */
	private HttpLicenseClient httpClient = new HttpLicenseClient();

	private DialogParser licenseDocument;

	private PaymentResult purchase;

	private String transactionId;

	public String magic = null;

	private String contentId;

	private String responseBody;

	private DialogParser previousDocument;

	private String groupIdShort;

	/**
	 * Loads the license for the given content id.
	 * 
	 * @param contentId
	 */
	public void requestLicense(String contentId) {
		// Same as a purchase request with no purchase, so no inapp.* properties are sent.
		this.requestPurchaseLicense(contentId, null);
	}

	/**
	 * Loads the license for the given content id.
	 * 
	 * @param contentId
	 * @param purchase
	 */
	public void requestPurchaseLicense(String contentId, PaymentResult purchase) {
		// Reset first so the fields set below describe only this request.
		reset();

		this.contentId = contentId;
		// Content and group requests exclude each other; the other id is cleared so it is not
		// sent.
		this.groupIdShort = null;
		this.purchase = purchase;
		TaskExecutor.execute(this, 124);
	}

	/**
	 * Loads the license for the given groupIdShort.
	 * 
	 * @param groupIdShort
	 */
	public void requestGroupLicense(String groupIdShort) {
		reset();

		// The purchase field is not touched here, so a purchase from an earlier request stays in
		// place.
		this.contentId = null;
		this.groupIdShort = groupIdShort;
		TaskExecutor.execute(this, 124);
	}

	/**
	 * Runs before the background work; the search message is shown on the display thread.
	 */
	@Override
	public void onPreExecute() {
		AppController.postToDisplay(new LicenseSearchTask(this));
	}

	/**
	 * Builds the XML request and stores the raw response; parsing happens later in onPostExecute.
	 */
	@Override
	public void execute() throws IOException {
		LicenseRequest request = new LicenseRequest("lic.create.step");

		// --- add application settings to request ---------------------------
		if (magic != null) {
			request.setMagic(magic);
		}

		// --- add requested ids ---------------------------------------------
		if (contentId != null) {
			request.setContentId(contentId);
		}

		if (groupIdShort != null) {
			request.setGroupIdShort(groupIdShort);
		}

		// --- add optional purchase information ----------------------------
		if (purchase != null) {
			request.applyPurchase(purchase);
		}

		// --- add optional transactionId ------------------------------------
		if (transactionId != null) {
			request.setTransactionId(transactionId);
		}

		// Merged after all setters with override false, so the values set above win. Properties of
		// the previous dialog only fill keys the request lacks.
		if (this.licenseDocument != null) {
			mergeProperties(this.licenseDocument.properties, request
					.getProperties(), false);
		}

		// -- write request to xml -------------------------------------------
		StringBuffer xmlBody = new StringBuffer();
		request.writeXml(xmlBody);

		// -- send the request ------------------------------------------------
		boolean netAvailable = MapRegistry.hasNetMap();

		// Checked only after the request is built, so nothing is sent without a net map.
		if (!netAvailable) {
			throw new IOException(
					"Bitte pr\u00FCfe deine Internetverbindung es konnte keine Lizenz geladen werden.");
		}

		responseBody = httpClient.fetchLicense(xmlBody.toString());
	}

	/**
	 * Parses the response body into a dialog document. Returns null if there
	 * is no response.
	 * 
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	protected DialogParser parseResponse() throws IOException,
			ParserConfigurationException, SAXException {
		// Returns null when no response body was stored.
		DialogParser licenseDocument = null;
		// --- parse the dialog ----------------------------------------------
		if (responseBody != null) {

			// -- parse the new bytes -----------------------------------------
			ByteArrayInputStream stream = new ByteArrayInputStream(responseBody
					.getBytes());

			licenseDocument = new DialogParser(stream);
		}

		return licenseDocument;
	}

	/**
	 * Any failure, including an error from the background step or a parse error, is logged and no
	 * dialog is shown.
	 */
	@Override
	public void onFinished() {
		try {
			// Clears the search message before the result is handled.
			AppController.getDisplay().setCurrent(null);

			if (error != null) {
				// Rethrown so the background error goes through the same logging as parse errors.
				throw error;
			}

			DialogParser newDialog = parseResponse();

			// -- store the transactionId for further requests ------------------------
			if (transactionId == null) {
				transactionId = newDialog.getTransactionId();
			}

			// A response with dialogs replaces the current document. A response without dialogs
			// only passes its properties to the kept previous document.
			if (newDialog.getDialogCount() > 0) {
				this.licenseDocument = newDialog;

				if (previousDocument != null) {
					previousDocument.hideCurrent();
					previousDocument = null;
				}

				licenseDocument.showDialog(this, licenseDocument.properties);
			} else if (previousDocument != null) {
				previousDocument.forwardParams(newDialog.getProperties());
			}

		} catch (Throwable t) {
			Logger.logException2(Messages.LICENSE_LOAD_FAILED, t);
		}
	}

	/**
	 * State 2 keeps the current document so a dialog-less answer can update it. State 0 drops it.
	 * Other states are ignored.
	 */
	@Override
	public void onLicenseStateChanged(int state, ConfigTable params) {
		if (params != null) {
			Object error = params.get("error");

			// An error parameter stops the flow; no further request is sent.
			if (error != null) {
				Logger.logHint(Messages.LICENSE_ERROR);
				return;
			}

			// No new request after the last dialog.
			if (licenseDocument.isLast()) {
				return;
			}
		}

		switch (state) {
		case 2: {
			// --- get new dialog ---------------------------------
			previousDocument = licenseDocument; // keep for result update

			reset();

			// --- Send asynchronous request ----------------------
			TaskExecutor.execute(this, 124);
			return;
		}
		case 0: {
			previousDocument = null;

			reset();

			// --- Send asynchronous request ----------------------
			TaskExecutor.execute(this, 124);
		}
		}
	}

	/**
	 * Copies entries from source into dest. A key whose dest value is null counts as absent.
	 * Example: source {a=1,b=2}, dest {a=9}; override false gives {a=9,b=2}, override true gives
	 * {a=1,b=2}.
	 */
	public void mergeProperties(ConfigTable source, ConfigTable dest,
			boolean override) {
		Enumeration names = source.keys();

		while (names.hasMoreElements()) {
			Object name = names.nextElement();
			Object value = source.get(name);

			if (dest.get(name) != null) {
				if (override) {
					dest.remove(name);
					dest.put(name, value);
				}
			} else {
				dest.put(name, value);
			}
		}
	}

}
