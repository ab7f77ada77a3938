package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import java.net.URLEncoder;
import java.util.List;
import org.json.JSONObject;

public class ZDMRActivityMainpage3 extends Activity {

	private Button btnaddbene;


	public class DMRTxnlistAdapter extends BaseAdapter {

		private Context context;
		private List<ModelDmrTxn3> detaillist2;
		private LayoutInflater inflater;

		public DMRTxnlistAdapter(Context homeScreenActivity, List<ModelDmrTxn3> detaillist) {
			context = homeScreenActivity;
			detaillist2 = detaillist;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public class ViewHolder {
			public ImageView img00;
			public TextView row00;
			public TextView row11;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dthtoll_row, parent, false);
				holder = new ViewHolder();

				holder.row00 = (TextView) convertView.findViewById(R.id.textoptr);
				holder.row11 = (TextView) convertView.findViewById(R.id.texttollno);
				holder.img00 = (ImageView) convertView.findViewById(R.id.image_grid);


				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			final ModelDmrTxn3 mlt = detaillist2.get(position);

			final String a1 = mlt.getId().trim();
			final String a3 = mlt.getBanner_image().trim();

			holder.row00.setText("" + a1);
			holder.row11.setText("" + a3);

			return convertView;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
	}


	public class BenelistAdapter22 extends BaseAdapter {

		private Context context;
		private List<ModelBeneficiary3> detaillist2;
		private LayoutInflater inflater;
		private Dialog dialog15;

		public BenelistAdapter22(Context homeScreenActivity, List<ModelBeneficiary3> detaillist, Dialog dialog) {
			context = homeScreenActivity;
			detaillist2 = detaillist;
			dialog15 = dialog;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView txtname;
			public TextView txtbankname;
			public TextView txtifsc;
			public TextView txtaccno;
			public Button btnaddbene;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.xyz_suggbenelistrow, parent, false);
				holder = new ViewHolder();

				holder.txtname = (TextView) convertView.findViewById(R.id.txtname);
				holder.txtbankname = (TextView) convertView.findViewById(R.id.txtbankname);
				holder.txtifsc = (TextView) convertView.findViewById(R.id.txtifsc);
				holder.txtaccno = (TextView) convertView.findViewById(R.id.txtaccno);
				holder.btnaddbene = (Button) convertView.findViewById(R.id.btnaddbene);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}


			final ModelBeneficiary3 mlt= detaillist2.get(position);

			mlt.getLast_success_name().trim().equalsIgnoreCase("null");

			holder.txtname.setText("" + mlt.getName());
			holder.txtbankname.setText("" + mlt.getBank().trim());
			holder.txtifsc.setText("" + mlt.getIfsc().trim());
			holder.txtaccno.setText("" + mlt.getAccount().trim());

			holder.btnaddbene.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String newnmbene= mlt.getName().trim();
					String newifsc= mlt.getIfsc().trim();
					String newaccno= mlt.getAccount().trim();
					String newbankid= mlt.getImps().trim();

					SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
					AppUtils.RECHARGE_REQUEST_MOBILENO = share.getString("username", "");
					AppUtils.RECHARGE_REQUEST_PIN = share.getString("pin", "");

					String remintd33= share.getString("remitteridpref3", "");
					String remiitmob33= share.getString("remitmobilepref3", "");

					// A remitter must be selected before a beneficiary can be added
					if (remintd33.length() <= 0) {
						Toast.makeText(ZDMRActivityMainpage3.this, getString(R.string.remitiderror), Toast.LENGTH_SHORT).show();
						return;
					}

					String url22 = "https://api.payments-portal.example/appapi2/dmr3_addbene";
					String mredx = "?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
					final String fnlurl33 = (url22 + mredx).replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
							.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
							.replaceAll("<rmtid>", URLEncoder.encode(remintd33))
							.replaceAll("<benename>", URLEncoder.encode(newnmbene))
							.replaceAll("<benemob>", URLEncoder.encode(remiitmob33))
							.replaceAll("<beneifsc>", URLEncoder.encode(newifsc))
							.replaceAll("<beneacc>", URLEncoder.encode(newaccno))
							.replaceAll("<bkid>", URLEncoder.encode(newbankid))
							.replaceAll("<veryn>", URLEncoder.encode("false"));

					try {

						final Dialog pdialog = new Dialog(ZDMRActivityMainpage3.this, R.style.TransparentProgressDialogWithPngImage);
						LayoutInflater inflate = LayoutInflater.from(ZDMRActivityMainpage3.this);

						final View dialogView = inflate.inflate(R.layout.remove_border_pdialog, null);
						pdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
						pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						pdialog.setContentView(dialogView);
						WindowManager.LayoutParams wmlp = pdialog.getWindow().getAttributes();
						wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
						pdialog.getWindow().setAttributes(wmlp);
						pdialog.setCancelable(false);
						pdialog.show();

						Thread thread1234 = new Thread() {

							String res = "";
							private Handler grpmessageHandler2 = new Handler() {
								@Override
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);
									if (grpmsg2.what == 2) {
										pdialog.dismiss();
										String msg33 = "";
										try {
											JSONObject json111 = new JSONObject(res);
											msg33 = json111.getString("message");
											json111.getString("status");
										} catch (Exception e1) {
										}

										AppUtils.showToastBlue(ZDMRActivityMainpage3.this, msg33);


										try {
											dialog15.dismiss();
											methodRefreshBeneficiaryonly();
											getRemitterInfo();
										} catch (Exception e) {
										}

									}
								}
							};

							@Override
							public void run() {
								Message grpmsg2 = Message.obtain();
								grpmsg2.what = 2;
								try {
									res = CustomHttpClient.executeHttpGet(fnlurl33).toString();
									System.out.println(res);
									Bundle data2 = new Bundle();
									data2.putString("text", res);
									grpmsg2.setData(data2);
								} catch (Exception e) {
									res = "";
									Bundle data2 = new Bundle();
									data2.putString("text", res);
									grpmsg2.setData(data2);
									e.printStackTrace();
								}
								grpmessageHandler2.sendMessage(grpmsg2);
							}
						};
						thread1234.start();
					} catch (Exception s) {
						AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), s.getMessage());
					}


				}
			});



			return convertView;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
	}


	public class BenelistAdapter extends BaseAdapter {

		private Context context;
		private List<ModelBeneficiary3> detaillist2;
		private LayoutInflater inflater;

		public BenelistAdapter(Context homeScreenActivity, List<ModelBeneficiary3> detaillist) {
			context = homeScreenActivity;
			detaillist2 = detaillist;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
	}

}
