/*
 * Shows a scrollable info text and two buttons that each open a fixed web page in an external
 * viewer through an ACTION_VIEW intent; nothing is stored or returned.
 */
package de.dalveria.pillreminder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends Activity {

	private Button imprintButton;
	private Button privacyButton;
	private TextView mTextView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		imprintButton = (Button) findViewById(R.id.imprint_button);
		privacyButton = (Button) findViewById(R.id.privacy_button);
		
		mTextView = (TextView) findViewById(R.id.info_text);
		// Lets the TextView scroll its own overflowing text without a surrounding ScrollView.
		mTextView.setMovementMethod(new ScrollingMovementMethod());
		
		imprintButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				  String url = "http://www.acme-pharma.example/impressum";
				  // ACTION_VIEW with an http Uri lets the system pick a browser; startActivity
				  // throws ActivityNotFoundException if no installed app can handle it.
				  Intent i = new Intent(Intent.ACTION_VIEW);
				  i.setData(Uri.parse(url));
				  startActivity(i);				
			}
		});
		
		privacyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				  String url = "http://www.acme-pharma.example/datenschutz";
				  Intent i = new Intent(Intent.ACTION_VIEW);
				  i.setData(Uri.parse(url));
				  startActivity(i);				
			}
		});


	}

}
