/*
 * Keeps the vaccine catalogue and a family member's vaccination records in step between server
 * objects, the local models stored through the VaccineDao, and the rows shown on screen. The
 * converters turn server Vaccination and Vaccine objects into models. Each vaccination is filled
 * with its vaccine's name, cost type, month and replacement ids, read from the DAO, so the
 * catalogue must be saved before vaccinations are converted. getValues and getVaccineValues sort
 * models by month of age and split them into per-month groups, titled with the date that month
 * falls on after the member's birthday. The handleSame* methods build rows for one group and wire
 * their switches, dialogs and server updates, all of which change the shared models. setAlarm
 * rebuilds reminder alarms from the stored vaccinations, and init must supply the DAO before any
 * local read or write.
 */
package com.bm.android.smarthermo.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Vaccination;
import cn.belvatix.be.model.Vaccine;

import com.basic.controller.LanguageManager;
import com.basic.util.Callback;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.receiver.VacReceiver;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.model.vac.VaccineDao;
import com.bm.android.smarthermo.model.vac.VaccineModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.adapter.VacAdapter;
import com.bm.android.smarthermo.view.widgets.dialog.AlertCurrentDate;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VacController {
	/**
	 * Eager singleton: it is created when the class loads, so its REST client exists from the
	 * start, but the DAO stays null until init is called.
	 */
	private static VacController instance = new VacController();
	/**
	 * Set only by init; every local read and write goes through it, so calling them before init
	 * throws a NullPointerException.
	 */
	private VaccineDao vaccineDao;
	private IBusinessRestServer businessRestServer;
	/**
	 * Used both as the SharedPreferences file name and as the prefix of each per-member key, for
	 * example "LAST_SIZE" + 7 gives "LAST_SIZE7".
	 */
	private static final String LAST_SIZE = "LAST_SIZE";
	/**
	 * Intent extra keys put on each reminder broadcast in addRemind, carrying the vaccine name and
	 * the shortened member nickname.
	 */
	public static final String VAC_NAME = "VAC_NAME";
	public static final String FAMILY_MEMBER = "FAMILY_MEMBER";

	private VacController() {
		businessRestServer = new BusinessServerImpl();
	}

	public static VacController getInstance() {
		return instance;
	}

	/**
	 * Must run before any method that touches vaccineDao; calling it again replaces the DAO for
	 * all later calls.
	 */
	public void init(VaccineDao vaccineDao) {
		this.vaccineDao = vaccineDao;
	}

	public List<VaccinationModel> vaccinationToModelList(List<Vaccination> vaccinations) {
		List<VaccinationModel> data = new ArrayList<>();
		for (Vaccination vaccination : vaccinations) {
			data.add(vaccinationToModel(vaccination));
		}
		return data;
	}

	public List<VaccineModel> vaccineToModelList(List<Vaccine> vaccines) {
		List<VaccineModel> data = new ArrayList<>();
		for (Vaccine vaccine : vaccines) {
			data.add(vaccineToModel(vaccine));
		}
		return data;
	}

	/**
	 * Only the server-side fields are copied back; display fields such as name, title and
	 * replacement ids are dropped.
	 */
	public List<Vaccination> vaccinationToServerList(List<VaccinationModel> vaccinationModels) {
		List<Vaccination> data = new ArrayList<>();
		for (VaccinationModel vaccination : vaccinationModels) {
			data.add(vaccinationToServer(vaccination));
		}
		return data;
	}

	/**
	 * Copies the record fields, then enriches the model from the locally stored catalogue. If the
	 * vaccine id is not in the DAO, the name, description, month and replacement ids stay unset.
	 */
	private VaccinationModel vaccinationToModel(Vaccination vaccination) {
		VaccinationModel data = new VaccinationModel();
		data.setVaccinationId(vaccination.getId());
		data.setUserId(vaccination.getUserId());
		data.setFamilyMemberId(vaccination.getFamilyMemberId());
		data.setVaccineId(vaccination.getVaccineId());
		data.setTimestamp(vaccination.getTimestamp());
		data.setFlag(vaccination.getFlag());

		VaccineModel vaccineModel = getVaccineById(vaccination.getVaccineId());
		if (vaccineModel != null) {
			data.setName(vaccineModel.getName());
			data.setSubName(vaccineModel.getSubName());
			data.setDesc(vaccineModel.getDesc());
			data.setVaccinationTime(vaccineModel.getVaccinationTime());
			data.setCostType(vaccineModel.getCostType());

			// The catalogue stores replacements as a comma-joined string; for example "3,4"
			// becomes the array {3, 4}. Parsing throws NumberFormatException on any non-numeric
			// part, and an empty string leaves the array unset.
			String replaceString = vaccineModel.getReplaceString();
			if (!TextUtils.isEmpty(replaceString)) {
				String[] replaceArr = replaceString.split(",");
				int[] replace = new int[replaceArr.length];
				for (int i = 0; i < replaceArr.length; i++) {
					replace[i] = Integer.parseInt(String.valueOf(replaceArr[i]));
				}
				data.setReplaceArr(replace);
			}
		}

		return data;
	}

	/**
	 * Flattens the vaccine's replacement list into the comma-joined string that vaccinationToModel
	 * and convertReplaceStr later parse back.
	 */
	private VaccineModel vaccineToModel(Vaccine vaccine) {
		VaccineModel data = new VaccineModel();
		data.setVaccineId(vaccine.getId());
		data.setCountryCode(vaccine.getCountryCode());
		data.setLanguage(vaccine.getLanguage());
		data.setName(vaccine.getName());
		data.setSubName(vaccine.getSubName());
		data.setDesc(vaccine.getDesc());
		data.setVaccinationTime(vaccine.getVaccinationTime());
		data.setCostType(vaccine.getCostType());
		data.setPackageType(vaccine.getPackageType());
		// Every id is followed by a comma, for example [3, 4] builds "3,4," and is trimmed to
		// "3,4"; a single id such as [5] builds "5," and becomes "5". An empty list stays "".
		String replaceStr = "";
		for (int i = 0; i < vaccine.getReplacement().size(); i++) {
			replaceStr += String.valueOf(vaccine.getReplacement().get(i));
			replaceStr += ",";
		}
		if (replaceStr.length() > 1) {
			replaceStr = replaceStr.substring(0, replaceStr.length() - 1);
		}
		data.setReplaceString(replaceStr);

		return data;
	}

	private Vaccination vaccinationToServer(VaccinationModel vaccinationModel) {
		Vaccination data = new Vaccination();
		data.setId(vaccinationModel.getVaccinationId());
		data.setUserId(vaccinationModel.getUserId());
		data.setFamilyMemberId(vaccinationModel.getFamilyMemberId());
		data.setVaccineId(vaccinationModel.getVaccineId());
		data.setTimestamp(vaccinationModel.getTimestamp());
		data.setFlag(vaccinationModel.getFlag());

		return data;
	}

	/**
	 * A null or empty list leaves the stored catalogue untouched. Otherwise every stored vaccine
	 * is deleted first, so the DAO ends up holding exactly the given list.
	 */
	public void saveVaccineModels(List<VaccineModel> vaccineModels) {
		if (vaccineModels != null && vaccineModels.size() > 0) {
			vaccineDao.deleteAllVaccine();
			vaccineDao.insertVaccineModel(vaccineModels.toArray(new VaccineModel[vaccineModels.size()]));
		}
	}


	private VaccineModel getVaccineById(int vaccineId) {
		return vaccineDao.getVaccineModel(vaccineId);
	}

	private List<VaccineModel> getAllVaccine() {
		return vaccineDao.getVaccineModels();
	}


	/**
	 * Reads the current user's id at each call, so results follow whichever user is logged in.
	 */
	List<VaccinationModel> getAllVaccination(Context context) {
		int userId = UserBusinessManager.getInstance().getUserId(context);
		return vaccineDao.getVaccinationModels(userId);
	}

	public List<VaccinationModel> getVaccinationByFamilyId(Context context, int familyMemberId) {
		int userId = UserBusinessManager.getInstance().getUserId(context);
		return vaccineDao.getVaccinationModels(userId, familyMemberId);
	}

	/**
	 * Removes the stored vaccinations of one member for the current user only.
	 */
	public void deleteAllVaccination(Context context, int familyMemberId) {
		int userId = UserBusinessManager.getInstance().getUserId(context);
		vaccineDao.deleteVaccinations(userId, familyMemberId);
	}

	/**
	 * Rebuilds the member's stored vaccinations from the given models, grouped by month of age,
	 * and returns the groups in the caller's list. The input list must not be empty, because the
	 * first group month is read from element 0.
	 */
	public List<List<VaccinationModel>> getValues(Context context, List<List<VaccinationModel>> values,
												  List<VaccinationModel> vaccinationModels, FamilyMember familyMember) {
		// Stored rows are cleared first, so after the per-group inserts below the DAO holds
		// exactly the grouped, non-deleted models.
		deleteAllVaccination(context, familyMember.getId());
		values.clear();

		// Ascending month order lets each pass stop at the first larger month, which becomes the
		// next group's month.
		Collections.sort(vaccinationModels, new Comparator<VaccinationModel>() {
			@Override
			public int compare(VaccinationModel o1, VaccinationModel o2) {
				return o1.getVaccinationTime() - o2.getVaccinationTime();
			}
		});

		int babyStartTime = familyMember.getBirthday();

		// The smallest month starts the first group.
		int maxMonth = vaccinationModels.get(0).getVaccinationTime();

		// Each pass scans the sorted list from the start. It collects the models whose month
		// equals maxMonth and advances maxMonth to the first larger month it meets. For months [0,
		// 0, 2, 4], the passes produce groups for months 0, 2 and 4.
		for (int i = 0; i < vaccinationModels.size(); i++) {
			List<VaccinationModel> models = new ArrayList<>();
			// Remembers this pass's month so the end of the list can be detected when no larger
			// month was found.
			int groupMonth = maxMonth;
			for (VaccinationModel model : vaccinationModels) {
				// Deleted records are left out of groups and are not stored again, because the
				// stored rows were already cleared.
				if (model.getFlag() == Vaccination.Flag.DELETED.getValue()) {
					continue;
				}
				if (model.getVaccinationTime() == maxMonth) {
					// Month 0 gets the birth label and the birthday itself. Other months get "N"
					// with the singular or plural month label plus the date N months after the
					// birthday, such as "2 months (date~)".
					if (maxMonth == 0) {
						model.setTitle(context.getString(R.string.baby_birth) + ": " + TimeFormatUtil.formatDay3(context, babyStartTime));
					} else {
						model.setTitle((maxMonth > 1 ? ("" + maxMonth + context
								.getString(R.string.vaccine_baby_age_more_than_one_month) + " (") : ("" + maxMonth
								+ context.getString(R.string.vaccine_baby_age_one_month) + " ("))
								+ TimeFormatUtil.formatDay3(context, DateUtil.getNextMonthTimeStamp(babyStartTime,
								maxMonth)) + "~)");
					}

					// The due date, birthday plus maxMonth months, is stored both as display text
					// and as a timestamp; setAlarm later uses the timestamp.
					model.setTimeStr(TimeFormatUtil.formatDay3(context, DateUtil.getNextMonthTimeStamp(babyStartTime,
							maxMonth)));
					model.setVaccinationTimestamp(DateUtil.getNextMonthTimeStamp(babyStartTime,
							maxMonth));
					models.add(model);
				} else if (model.getVaccinationTime() > maxMonth) {
					maxMonth = model.getVaccinationTime();
					break;
				}
			}
			if (models.size() > 0) {
				vaccineDao.insertVaccinationModel(models.toArray(new VaccinationModel[models.size()]));
				values.add(models);
				// Skips the outer index past the models just grouped; together with the loop's own
				// increment, i moves forward by the group size.
				i = i + models.size() - 1;
			}
			// If maxMonth did not change, no later month exists, so the group just built was the
			// last one.
			if (maxMonth == groupMonth) {
				break;
			}
		}


		return values;
	}

	/**
	 * Groups the whole stored catalogue by month in the same way as getValues. Each vaccine is
	 * marked with the given member's vaccination timestamp and flag; nothing is written to the
	 * DAO. The catalogue must not be empty, because element 0 sets the first month.
	 */
	public List<List<VaccineModel>> getVaccineValues(Context context, FamilyMember familyMember,
													 List<VaccinationModel> vaccinationModels) {

		List<VaccineModel> vaccineList = getAllVaccine();

		Collections.sort(vaccineList, new Comparator<VaccineModel>() {
			@Override
			public int compare(VaccineModel o1, VaccineModel o2) {
				return o1.getVaccinationTime() - o2.getVaccinationTime();
			}
		});

		int babyStartTime = familyMember.getBirthday();
		List<List<VaccineModel>> values = new ArrayList<>();
		int maxMonth = vaccineList.get(0).getVaccinationTime();


		for (int i = 0; i < vaccineList.size(); i++) {
			List<VaccineModel> models = new ArrayList<>();
			for (VaccineModel model : vaccineList) {
				// The timestamp is reset before matching, so a vaccine without a record shows 0.
				// The flag is not reset and keeps any earlier value when there is no match.
				model.setTimestamp(0);
				for (VaccinationModel vaccinationModel : vaccinationModels) {
					// If several records share a vaccine id, the last one in the list wins.
					if (vaccinationModel.getVaccineId() == model.getVaccineId().intValue()) {
						model.setTimestamp(vaccinationModel.getTimestamp());
						model.setFlag(vaccinationModel.getFlag());
					}
				}

				// Titles use the same format as in getValues: the birth label for month 0,
				// otherwise the month count and its start date.
				if (model.getVaccinationTime() == maxMonth) {
					if (maxMonth == 0) {
						model.setTitle(context.getString(R.string.baby_birth) + ": " + TimeFormatUtil.formatDay3(context, babyStartTime));
					} else {
						model.setTitle((maxMonth > 1 ? ("" + maxMonth + context
								.getString(R.string.vaccine_baby_age_more_than_one_month) + " (") : ("" + maxMonth
								+ context.getString(R.string.vaccine_baby_age_one_month) + " ("))
								+ TimeFormatUtil.formatDay3(context, DateUtil.getNextMonthTimeStamp(babyStartTime,
								maxMonth)) + "~)");
					}

					models.add(model);
				} else if (model.getVaccinationTime() > maxMonth) {
					maxMonth = model.getVaccinationTime();
					break;
				}
			}
			// Unlike getValues, there is no stop check here, so the passes end only when i passes
			// the catalogue size.
			if (models.size() > 0) {
				values.add(models);
				i = i + models.size() - 1;
			}
		}
		return values;
	}

	/**
	 * Builds one switch row per vaccine of a single month group. A row click opens the vaccine
	 * description, and a switch toggle updates the shared models in values. The switch changes the
	 * paired vaccine (setLinkage) and the replacement flags (setMutex).
	 */
	public List<View> handleSameTimeVaccine(final SmarthermoBaseActivity activity, final List<VaccineModel> list,
											final List<List<VaccineModel>> values,
											final SparseArray<List<View>> viewMap) {
		List<View> views = new ArrayList<>();

		for (final VaccineModel model : list) {
			ViewGroup viewGroup = (ViewGroup) LayoutInflater.from
					(activity).inflate(R.layout.vac_item_more_label, null);
			TextView name = (TextView) viewGroup.findViewById(R.id.name);
			name.setText(model.getName());
			TextView selfPay = (TextView) viewGroup.findViewById(R.id.self_pay);
			if (model.getCostType() == Vaccine.CostType.SELF.getValue()) {
				selfPay.setVisibility(View.VISIBLE);
			} else {
				selfPay.setVisibility(View.GONE);
			}

			TextView subName = (TextView) viewGroup.findViewById(R.id.sub_name);
			subName.setText(model.getSubName());
			final SwitchButton switchBtn = (SwitchButton) viewGroup.findViewById(R.id.switch_btn);
			switchBtn.setChecked(model.isChecked());

			switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				@SensorsDataInstrumented
				public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
					// Turning off a vaccine that already has a recorded date asks for confirmation
					// first; confirming clears that date on the model.
					if (model.getTimestamp() > 0 && !isChecked) {
						new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.remind_vaccine_delete))
								.setCancelable(false).setPositiveButton(activity.getString(R.string
										.common_confirm), new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int which) {
								model.setTimestamp(0);
								model.setChecked(isChecked);
								setLinkage(activity, model, values, viewMap, isChecked);
								SensorsDataAutoTrackHelper.trackDialog(dialog , which);
							}


						}).setNegativeButton(activity.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int which) {
								// Cancel puts the switch back to its previous state, which calls
								// this listener again with the opposite value and takes the plain
								// branch below.
								switchBtn.setChecked(!isChecked);
								SensorsDataAutoTrackHelper.trackDialog(dialog , which);
							}
						}).show();
					} else {
						model.setChecked(isChecked);
						setLinkage(activity, model, values, viewMap, isChecked);
					}

					// Runs on every toggle, right away, without waiting for the confirmation
					// dialog to be answered.
					setMutex(model, values, isChecked);
					SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
				}
			});

			viewGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					WebViewUtil.gotoWebView(activity, model.getName(), model.getDesc());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});


			// setLinkage finds the row of a paired vaccine across all groups by comparing this tag
			// with the vaccine id.
			viewGroup.setTag(model.getVaccineId());
			views.add(viewGroup);
		}
		return views;
	}

	// In China, vaccines 49/50 and 51/52 are paired and switched on or off together.
	private void setLinkage(Context context, VaccineModel model, List<List<VaccineModel>> values, SparseArray<List<View>> viewMap, boolean isChecked) {
		// Both the model and the partner's row switch are updated, so the pair stays in step
		// across every group in values and every row list in viewMap.
		if (!UserBusinessManager.getInstance().isInChina(context)) {
			return;
		}
		// Ids 49 and 51 link to the next id (50, 52), and ids 50 and 52 link back to the previous
		// one.
		if (model.getVaccineId() == 49 || model.getVaccineId() == 51) {
			for (List<VaccineModel> list : values) {
				for (VaccineModel vaccineModel : list) {
					if (vaccineModel.getVaccineId() == model.getVaccineId() + 1) {
						vaccineModel.setChecked(isChecked);
						for (int i = 0; i < viewMap.size(); i++) {
							List<View> lv = viewMap.valueAt(i);
							for (View view : lv) {
								// The tag was set as the boxed vaccine id in
								// handleSameTimeVaccine; the cast unboxes it for the numeric
								// comparison.
								if ((int) view.getTag() == model.getVaccineId() + 1) {
									SwitchButton switchBtn = (SwitchButton) view.findViewById(R.id.switch_btn);
									switchBtn.setChecked(isChecked);
								}
							}
						}
					}

				}
			}
		} else if (model.getVaccineId() == 50 || model.getVaccineId() == 52) {
			for (List<VaccineModel> list : values) {
				for (VaccineModel vaccineModel : list) {
					if (vaccineModel.getVaccineId() == model.getVaccineId() - 1) {
						vaccineModel.setChecked(isChecked);
						for (int i = 0; i < viewMap.size(); i++) {
							List<View> lv = viewMap.valueAt(i);
							for (View view : lv) {
								if ((int) view.getTag() == model.getVaccineId() - 1) {
									SwitchButton switchBtn = (SwitchButton) view.findViewById(R.id.switch_btn);
									switchBtn.setChecked(isChecked);
								}
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Parses a comma-joined id string, for example "7,8" gives {7, 8}. Returns null for a null or
	 * empty string, which every caller checks before use.
	 */
	private int[] convertReplaceStr(String replaceString) {
		if (!TextUtils.isEmpty(replaceString)) {
			String[] replaceArr = replaceString.split(",");
			int[] replace = new int[replaceArr.length];
			for (int i = 0; i < replaceArr.length; i++) {
				replace[i] = Integer.parseInt(String.valueOf(replaceArr[i]));
			}
			return replace;
		}
		return null;
	}

	/**
	 * When a vaccine is switched on, its own replaced flag is cleared and every vaccine it lists
	 * as a replacement is marked REPLACED. Switching it off clears the flag on those replacements
	 * again.
	 */
	private void setMutex(VaccineModel model, List<List<VaccineModel>> values, boolean isChecked) {
		if (isChecked) {
			for (List<VaccineModel> list : values) {
				for (VaccineModel vaccineModel : list) {
					// equals compares the two boxed ids by value; == on two Integer objects would
					// compare references.
					if (vaccineModel.getVaccineId().equals(model.getVaccineId())) {
						model.setFlag(0);


						// The work repeats once for each occurrence of the id in values, but it
						// sets the same flags each time.
						int[] replace = convertReplaceStr(model.getReplaceString());
						if (replace != null && replace.length > 0) {
							setReplaced(replace, values);
						}
					}
				}
			}
		} else {
			for (List<VaccineModel> list : values) {
				for (VaccineModel vaccineModel : list) {
					if (vaccineModel.getVaccineId().equals(model.getVaccineId())) {
						int[] replace = convertReplaceStr(model.getReplaceString());
						if (replace != null && replace.length > 0) {
							resetReplaced(replace, values);
						}
					}
				}
			}
		}
	}

	/**
	 * Marks each vaccine whose id is in replace as REPLACED. It then clears the flag on the
	 * vaccines that the replaced one lists itself, one level deep only. For example, if A replaces
	 * B and B replaces C, switching A on flags B and clears C.
	 */
	private void setReplaced(int[] replace, List<List<VaccineModel>> values) {
		for (List<VaccineModel> list : values) {
			for (VaccineModel vaccineModel : list) {
				for (int vaccineId : replace) {
					if (vaccineModel.getVaccineId() == vaccineId) {
						vaccineModel.setFlag(Vaccination.Flag.REPLACED.getValue());
						int[] replace2 = convertReplaceStr(vaccineModel.getReplaceString());
						if (replace2 != null && replace2.length > 0) {
							resetReplaced(replace2, values);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the flag to 0 on every vaccine whose id is listed, in all groups; ids that are not
	 * present are ignored.
	 */
	private void resetReplaced(int[] replace, List<List<VaccineModel>> values) {
		for (List<VaccineModel> list : values) {
			for (VaccineModel vaccineModel : list) {
				for (int vaccineId : replace) {
					if (vaccineModel.getVaccineId() == vaccineId) {
						vaccineModel.setFlag(0);
					}
				}
			}
		}
	}

	/**
	 * Builds one row per recorded-vaccination model of a month group. A row shows whether a date
	 * was recorded and whether the vaccine was replaced. Its select button either records a date
	 * or clears it through the server.
	 */
	public List<View> handleSameTimeData(final SmarthermoBaseActivity activity,
										 List<VaccinationModel> list, final VacAdapter vacAdapter,
										 final FamilyMember familyMember) {
		List<View> views = new ArrayList<>();
		for (final VaccinationModel model : list) {
			ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.vac_item_label, null);
			final TextView name = (TextView) viewGroup2.findViewById(R.id.name);
			name.setText(model.getName());
			TextView selfPay = (TextView) viewGroup2.findViewById(R.id.self_pay);
			if (model.getCostType() == Vaccine.CostType.SELF.getValue()) {
				selfPay.setVisibility(View.VISIBLE);
			} else {
				selfPay.setVisibility(View.GONE);
			}
			final TextView subName = (TextView) viewGroup2.findViewById(R.id.sub_name);
			final ImageView selectBtn = (ImageView) viewGroup2.findViewById(R.id.select_btn);
			// A timestamp above 0 means a date was recorded: the row is greyed out, shows the date
			// after the sub-name, and the button is selected.
			if (model.getTimestamp() > 0) {
				name.setTextColor(activity.getResources().getColor(R.color.black26));
				subName.setTextColor(activity.getResources().getColor(R.color.black26));
				subName.setText(model.getSubName() + " " + TimeFormatUtil.formatDay(activity,
						model.getTimestamp()));
				selectBtn.setSelected(true);
			} else {
				name.setTextColor(activity.getResources().getColor(R.color.black_transparent_87));
				subName.setTextColor(activity.getResources().getColor(R.color.black_transparent_53));
				subName.setText(model.getSubName());
				selectBtn.setSelected(false);
			}
			// Replaced vaccines are struck through and greyed out. Their button image depends on
			// whether a date was recorded, and this overrides the colours set just above.
			if (model.getFlag() == Vaccination.Flag.REPLACED.getValue()) {
				name.getPaint().setColor(activity.getResources().getColor(R.color.black26));
				subName.getPaint().setColor(activity.getResources().getColor(R.color.black26));
				name.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				subName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				name.setTextColor(activity.getResources().getColor(R.color.black26));
				subName.setTextColor(activity.getResources().getColor(R.color.black26));

				if (model.getTimestamp() == 0) {
					selectBtn.setImageResource(R.drawable.vaccines_btn_done_disable);
				} else {
					selectBtn.setImageResource(R.drawable.vaccines_btn_done_press);
				}

			}

			viewGroup2.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					WebViewUtil.gotoWebView(activity, model.getName(), model.getDesc());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			selectBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The same button records a date when none is set and asks to clear the date
					// when one exists.
					if (model.getTimestamp() == 0) {
						chooseTimestamp(activity, model, vacAdapter, familyMember);
					} else {
						showConfirmDialog(activity, model, vacAdapter, familyMember);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			views.add(viewGroup2);

		}
		return views;
	}

	/**
	 * Clears the recorded date on the model before the request is sent; the old value is passed
	 * along so a failed update can restore it.
	 */
	private void showConfirmDialog(final SmarthermoBaseActivity activity, final VaccinationModel model, final VacAdapter
			vacAdapter, final FamilyMember familyMember) {
		new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.remind_vaccine_delete))
				.setPositiveButton(activity.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						int tempTimestamp = model.getTimestamp();
						model.setTimestamp(0);
						List<Vaccination> vaccinationList = new ArrayList<>();
						vaccinationList.add(vaccinationToServer(model));
						updateVaccination(activity, vaccinationList, model, vacAdapter, familyMember, tempTimestamp);

						SensorsDataAutoTrackHelper.trackDialog(dialog , which);
					}

				}).setNegativeButton(activity.getString(R.string.common_cancel), null).show();
	}

	/**
	 * The picker returns a Calendar. Its time is turned into the model's timestamp, and rollback
	 * restores 0, meaning no recorded date.
	 */
	private void chooseTimestamp(final SmarthermoBaseActivity activity, final VaccinationModel model,
								 final VacAdapter vacAdapter, final FamilyMember familyMember) {
		AlertCurrentDate dialog = new AlertCurrentDate(activity, activity.getString(R.string.vaccine_date_given));
		dialog.show(new BaseAlertCallback() {
			@Override
			public void doCallback(Object obj) {
				int timestamp = TimeUtil.getTimestamp(((Calendar) obj).getTimeInMillis());
				model.setTimestamp(timestamp);
				List<Vaccination> vaccinationList = new ArrayList<>();
				vaccinationList.add(vaccinationToServer(model));
				updateVaccination(activity, vaccinationList, model, vacAdapter, familyMember, 0);
			}
		});
	}

	/**
	 * Sends the changed record for the member and shows a progress dialog until the request
	 * finishes. The model was already changed by the caller, so on a failure or an unsuccessful
	 * response it is set back to temp. Only success refreshes the adapter, which redraws the rows
	 * from the models.
	 */
	private void updateVaccination(final SmarthermoBaseActivity activity, List<Vaccination> vaccinationList,
								   final VaccinationModel model, final VacAdapter vacAdapter, final FamilyMember familyMember,
								   final int temp) {
		activity.showPd();
		businessRestServer.updateVaccination(activity, familyMember.getId(), vaccinationList, new ICallback<Void>() {
			@Override
			public void onFailure(Throwable throwable) {
				activity.hidePd();
				model.setTimestamp(temp);
				Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Void aVoid, Response response) {
				activity.hidePd();
				if (response.isSuccessful()) {
					BelvatixStatistics.onEvent("AddVaccineRecord");
					vacAdapter.refresh();
				} else {
					model.setTimestamp(temp);
					Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Requests the vaccine package for the user's country and current language at the given
	 * version. The callback gets true with null on success, or false with the error message
	 * otherwise.
	 */
	public void postMode(final Context context, int packageType, int version, final Callback callback) {
		businessRestServer.uploadVaccine(context, packageType, UserBusinessManager.getInstance().getUserModel(context).getCountry(),
				LanguageManager.getInstance().getLanguage(context), version, new ICallback<Void>() {
					@Override
					public void onFailure(Throwable throwable) {
						callback.doCallback(false, throwable.getMessage());
					}

					@Override
					public void onResponse(Void aVoid, Response response) {
						if (response.isSuccessful()) {
							callback.doCallback(true, null);
						} else {
							callback.doCallback(false, response.getMessage());
						}
					}
				});
	}


	/**
	 * The callback gets true with the server's vaccination list on success, or false with the
	 * error message on failure or an unsuccessful response.
	 */
	public void getVaccinationList(Context context, int familyMemberId, final Callback callback) {
		businessRestServer.getVaccinationList(context, familyMemberId,
				new ICallback<List<Vaccination>>() {

					@Override
					public void onResponse(List<Vaccination> vaccinationList, Response response) {
						if (response.isSuccessful()) {
							callback.doCallback(true, vaccinationList);
						} else {
							callback.doCallback(false, response.getMessage());
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						callback.doCallback(false, throwable.getMessage());
					}
				});
	}

	/**
	 * Stores the given models after giving each a due timestamp of birthday plus its month count.
	 * An empty list writes nothing.
	 */
	public void saveVaccinationModel(Context context, List<VaccinationModel> vaccinationList, int familyMemberId) {
		FamilyMember familyMember = UserBusinessManager.getInstance().getValidFamilyMember(context, familyMemberId);
		int babyStartTime = familyMember.getBirthday();
		for (VaccinationModel model : vaccinationList) {
			model.setVaccinationTimestamp(DateUtil.getNextMonthTimeStamp(babyStartTime,
					model.getVaccinationTime()));
		}

		if (vaccinationList.size() > 0) {
			vaccineDao.insertVaccinationModel(vaccinationList.toArray(new VaccinationModel[vaccinationList.size()]));
		}
	}

	/**
	 * Rebuilds a member's reminders. The previous run's alarms are cancelled, then an alarm is set
	 * for each stored vaccination that is not replaced, has no recorded date and is due after now.
	 */
	public void setAlarm(Context context, FamilyMember familyMember) {
		List<VaccinationModel> vaccinationModelList = getVaccinationByFamilyId(context, familyMember.getId());
		AlarmManager alarmManger = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The old count must be read before the new count is saved, or the alarms from the last
		// run could not be cancelled. On the first run it is -1, so nothing is cancelled.
		int lastSize = getSize(context, familyMember.getId());
		saveSize(context, vaccinationModelList.size(), familyMember.getId());
		cancelRemind(lastSize, alarmManger, context, familyMember.getId());

		for (int i = 0; i < vaccinationModelList.size(); i++) {
			VaccinationModel model = vaccinationModelList.get(i);
			// The index i is the position in the full list, not a count of scheduled alarms, so
			// the request codes match the range that cancelRemind walks next time.
			if (model.getFlag() != Vaccination.Flag.REPLACED.getValue() && model.getTimestamp() <= 0 &&
					model.getVaccinationTimestamp() > TimeUtil.getTimestamp(System.currentTimeMillis())) {
				addRemind(alarmManger, familyMember, context, model, i);
			}
		}
	}


	/**
	 * Schedules one non-wakeup RTC alarm that broadcasts to VacReceiver, carrying the vaccine name
	 * and the shortened nickname.
	 */
	private void addRemind(AlarmManager alarmManger, FamilyMember familyMember, Context context,
						   VaccinationModel model, int i) {
		Intent intent = new Intent(context, VacReceiver.class);
		intent.setAction("com.bm.android.smarthermo.vac");
		intent.putExtra(VAC_NAME, model.getName());
		intent.putExtra(FAMILY_MEMBER, StringUtil.getShortNickname(familyMember.getNickname(), 4));
		// The request code keeps alarms for different members apart, for example member 7 at index
		// 3 uses 7003. FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with
		// the same code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i + familyMember.getId() * 1000, intent, PendingIntent
				.FLAG_UPDATE_CURRENT);

		// Remind at 8:00 on the scheduled vaccination day.
		alarmManger.set(AlarmManager.RTC, TimeUtil.getDateBeginTimeInMillis(TimeUtil.getTimeInMillis(model
				.getVaccinationTimestamp())) + 8 * 60 * 60 * 1000L, pendingIntent);
	}

	/**
	 * Rebuilds PendingIntents with the same action, target and request codes used by addRemind.
	 * Extras do not take part in PendingIntent matching, so leaving them out still matches and
	 * cancels the alarms set earlier.
	 */
	private void cancelRemind(int lastSize, AlarmManager alarmManger, Context context, int familyId) {
		if (lastSize > 0) {
			for (int i = 0; i < lastSize; i++) {
				Intent intent1 = new Intent(context, VacReceiver.class);
				intent1.setAction("com.bm.android.smarthermo.vac");
				PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, familyId * 1000 + i, intent1,
						PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManger.cancel(pendingIntent1);
			}
		}
	}

	/**
	 * Saved asynchronously with apply; the count is the number of stored vaccinations, not the
	 * number of alarms actually set.
	 */
	private void saveSize(Context context, int size, int familyId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(LAST_SIZE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(LAST_SIZE + familyId, size);
		editor.apply();
	}

	/**
	 * Returns -1 when this member has no count saved yet.
	 */
	private int getSize(Context context, int familyId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(LAST_SIZE, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(LAST_SIZE + familyId, -1);
	}
}
