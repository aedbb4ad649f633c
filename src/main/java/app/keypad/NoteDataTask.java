/*
 * Runs note database work and reports through an emitter. j() imports a JSON array of notes. k()
 * loads a note list: mode 0 takes its sort from a FindFileDialog's arguments. Any other mode
 * searches or lists through the DAO and sort held by a FileWriteTask owner. Results go to c(),
 * import completion to a(), and any exception to b().
 */
package app.keypad;

import com.google.gson.JsonArray;

import android.text.TextUtils;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.fragment.FindFileDialog;
import note.db.CalculationNoteDao;
import database.DatabaseHelper;

public final class NoteDataTask implements A5.SingleOnSubscribeBridge, A5.CompletableOnSubscribeBridge
{

	public final int mode;
	public final Object owner;
	public final Object payload;

	public NoteDataTask(int mode, Object owner, Object payload)
	{
		this.mode = mode;
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final void j(J5.EmitterBridge emitter)
	{
		try
		{
			// j() ignores mode and owner and reads only payload.
			final JsonArray backupData = (JsonArray) this.payload;
			final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(DatabaseHelper.INSTANCE);
			for (int i = 0; i < backupData.size(); i++)
			{
				// Each element must be a JSON object, or getAsJsonObject throws and the error goes
				// to b().
				CalculationNote calculationNote = CalculationNote.fromJson(backupData.get(i).getAsJsonObject());
				// The id is nulled before insert, so the id stored in the JSON is not carried into
				// the database.
				calculationNote.setId(null);
				calculationNoteDao.insert(calculationNote);
			}

			emitter.a();
		}
		catch (Exception e)
		{
			emitter.b(e);
		}
	}

	@Override
	public final void k(J5.EmitterBridge emitter)
	{
		switch (mode)
		{
			case 0:
				try
				{
					FindFileDialog findFileDialog = (FindFileDialog) owner;
					CalculationNoteDao calculationNoteDao = (CalculationNoteDao) payload;

					final String sortCondition = findFileDialog.getArguments().getString("FindFileDialog.SORT_CONDITION");
					FileSortCondition fileSortCondition;
					// A missing or empty argument falls back to the saved preference. Otherwise
					// the string must match a FileSortCondition constant name, or valueOf throws
					// and the error goes to b().
					if (TextUtils.isEmpty(sortCondition))
						fileSortCondition = (FileSortCondition) AppPreferences.INSTANCE.getValue(SettingKey.FILE_SORT_CONDITION);
					else
						fileSortCondition = FileSortCondition.valueOf(sortCondition);

					emitter.c(calculationNoteDao.listSorted(fileSortCondition));
				}
				catch (Exception e)
				{
					emitter.b(e);
				}

				return;

			default:
				try
				{
					String searchKey = (String) payload;
					// A null or empty key lists every note in the owner's sort order; any other
					// key returns search results instead.
					if (TextUtils.isEmpty(searchKey))
						emitter.c(((CalculationNoteDao) ((FileWriteTask) owner).source)
								.listSorted((FileSortCondition) ((FileWriteTask) owner).target));
					else
						emitter.c(((CalculationNoteDao) ((FileWriteTask) owner).source)
								.search(searchKey));
				}
				catch (Exception e)
				{
					emitter.b(e);
				}
		}
	}
}
