package com.welvonix.common.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class StreamUtil {
	/**
	 * <p>
	 * 扫描流回调接口。
	 * 生命周期为：
	 * </p>
	 * <ul type="disc">
	 * <li>onScanStart()</li>
	 * <li>onStreamScan()</li>
	 * <li>onScanEnd()</li>
	 * <li>onFinish()</li>
	 * </ul>
	 * <p>
	 * 中间任一发生异常会调用onExceptionOccuerd()，终止后调用 onFinish()。
	 * </p>
	 * 
	 * 
	 */
	public static interface OnStreamScanListener {
		/**
		 * <p>
		 * 开始扫描流
		 * </p>
		 */
		public void onScanStart() throws IOException;

		/**
		 * <p>
		 * 扫描到字节并进行流的读取读取。
		 * 注意：每次可能不会读到足额的字节数，能读多少读到多少。
		 * </p>
		 * 
		 * @param buffer
		 *            ：字节数组
		 * @param offset
		 *            ：开始读取的数组位置
		 * @param count
		 *            ：读到的字节数
		 * 
		 * @param totalCount
		 *            ：读到的字节总数
		 */
		public void onStreamScan(byte[] buffer, int offset, int count,
				long totalCount) throws IOException;

		/**
		 * <p>
		 * 流的全部字节已经读取完毕。
		 * </p>
		 * 
		 * @param totalCount
		 *            ：读取的字节总数。
		 */
		public void onScanEnd(long totalCount) throws IOException;

		/**
		 * <p>
		 * 扫描流的过程中发生异常。
		 * </p>
		 * 
		 * @param e
		 *            ：具体的异常。
		 */
		public void onExceptionOccuerd(Exception e);

		/**
		 * <p>
		 * 流扫描结束（无论正常结束还是发生异常终止，都会调用该函数）。
		 * </p>
		 */
		public void onFinish();
	}

	/**
	 * The stream is neither closed here nor checked for null; a null stream ends in
	 * onExceptionOccuerd. onScanEnd runs only when the end of the stream is reached, and onFinish
	 * always runs last.
	 */
	public static void scanStream(InputStream inputStream,
			OnStreamScanListener listener) {
		if (null != listener) {
			try {
				// 回调接口，开始扫描流
				listener.onScanStart();

				// 策略：流的扫描每次读取10k字节，一次扫描完全部的流。
				int perRead = 1024 * 10;// 每次读取 = 1 * 10k 字节
				int bytesRead = -1; // 实际读取的字节数
				byte[] buffer = new byte[perRead];
				long totalRead = 0; // 一次完整流扫描中的读取的总的字节数
				while (true) {
					// The buffer is reused for every read, so the listener must consume the bytes
					// before returning; a read of 0 bytes is still passed on.
					bytesRead = inputStream.read(buffer, 0, buffer.length);
					if (-1 != bytesRead) {
						totalRead += bytesRead;
						// 回调接口，扫描到本流字节，并给出对应的参数
						listener.onStreamScan(buffer, 0, bytesRead, totalRead);
					} else
						break;// 全部的流扫描完毕
				}

				// 回调接口，完整的流扫描结束。
				listener.onScanEnd(totalRead);
			} catch (Exception e) {
				// 回调接口，流读取过程中发生异常
				listener.onExceptionOccuerd(e);
			} finally {
				// 回调接口，无论流的读取完整结束与否，最后都会回调该接口。
				listener.onFinish();
			}
		} else {
			System.err.println("没有设置流扫描监听");
		}
	}

	/**
	 * <p>
	 * 将输入流中的数据读取为字符串并返回。
	 * </p>
	 * 
	 * @param is
	 *            ：输入流。
	 * @return 流转换为的字符串
	 * @throws IOException
	 *             ：需要处理IO异常
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		StringBuilder sb = new StringBuilder();

		String line = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is),
				1024);
		// readLine drops line endings, so "a\nb" becomes "ab". Bytes are decoded with the platform
		// default charset, and the reader is not closed.
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}

		return sb.toString();
	}

	/**
	 * 静默关闭流
	 * 
	 * @param obj
	 */
	public static void close(Closeable obj) {
		// Only IOException is swallowed; a runtime exception from close() still propagates.
		try {
			if (obj == null)
				return;
			obj.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 将字节数组写入到SD卡中
	 */
	public static File writeStream(byte[] data, File file, String fileName) {
		// Returns null if the file could not be created, or the created file even when the write
		// failed partway.
		File resultfile = null;
		FileOutputStream output = null;
		try {
			FileUtils.createSDDir(file);
			resultfile = FileUtils.createSDFile(file, fileName);

			output = new FileOutputStream(resultfile);
			output.write(data);
			output.flush();
		} catch (Throwable e) {
			Log.e("TEST",
					"write the inputstream to SD failed, e:"
							+ e.getLocalizedMessage());
		} finally {
			close(output);
		}
		return resultfile;
	}

	/**
	 * 文件流扫描监听
	 * 
	 * 
	 */
	public static class FileStreamScanListener implements OnStreamScanListener {
		File targetFile = null;
		OutputStream os = null;

		/**
		 * Requirement: request dir is existed, and request file not existed.
		 * 
		 * @param targetFile
		 */
		public FileStreamScanListener(File targetFile) {
			super();
			this.targetFile = targetFile;
			this.os = null;
		}

		@Override
		public void onScanStart() throws IOException {
			// An open stream is reused. onFinish nulls it, so a second scan reopens targetFile
			// and, as FileOutputStream does, truncates it.
			if (os != null)
				return;
			if (targetFile == null) {
				throw new IOException("targetFile is null!");
			}
			os = new FileOutputStream(targetFile);
		}

		@Override
		public void onStreamScan(byte[] buffer, int offset, int count,
				long totalCount) throws IOException {
			// os is set by onScanStart, which scanStream always calls first.
			os.write(buffer, offset, count);
		}

		@Override
		public void onScanEnd(long totalCount) throws IOException {
		}

		@Override
		public void onExceptionOccuerd(Exception e) {
			e.printStackTrace();
		}

		@Override
		public void onFinish() {
			close(os);
			os = null;
		}
	}
}
