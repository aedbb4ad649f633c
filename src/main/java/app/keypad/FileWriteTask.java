/*
 * Holds two objects whose types depend on use. j() casts both to String and saves them through
 * RateStore. apply() builds a NoteDataTask in mode 1, which reads them as a note DAO and a sort
 * condition.
 */
package app.keypad;

import app.rate.RateStore;

public final class FileWriteTask implements A5.CompletableOnSubscribeBridge, E5.FunctionBridge
{

	public final Object source;
	public final Object target;

	public FileWriteTask(Object outputPath, Object content)
	{
		this.source = outputPath;
		this.target = content;
	}

	@Override
	public final Object apply(Object x)
	{
		final String outputPathStr = (String) x;
		return new O5.SingleCreateBridge(new NoteDataTask(1, this, outputPathStr), 0);
	}

	@Override
	public final void j(J5.EmitterBridge emitter)
	{
		try
		{
			RateStore.save((String) source, (String) target);

			emitter.a();
		}
		catch (Exception e)
		{
			emitter.b(e);
		}
	}
}
