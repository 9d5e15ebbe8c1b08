/*
 * Performs the same CSV copy as CsvTransfer through Apache Commons CSV with CSVFormat.DEFAULT, and
 * parses rows with parseRow instead of parseFields. Writing pages through loadRange in steps of
 * 500. Reading clears the source first, logs the first record as a header and saves the rest in
 * batches of 500. Both methods also catch NullPointerException, logging it and returning 0.
 */
package app.export;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

public class LegacyCsvTransfer extends FileTransfer {
    public LegacyCsvTransfer(Context context) {
        super(context);
    }

    @Override
    int writeTo(PelvaRaSource source, Uri fileUri) {
        int result = 0;
        try (OutputStream outputStream = context.getContentResolver().openOutputStream(fileUri, "wt")) {
            // CSVFormat.DEFAULT writes comma-separated records, quoting where needed, with CRLF
            // record ends.
            CSVPrinter csvRowWriter = CSVFormat.DEFAULT.print(new OutputStreamWriter(outputStream));

            // Add header
            csvRowWriter.printRecord(source.getHeaders());

            int offset = 0;
            int pageSize = 500;
            List pageList;
            // Ends at the first empty page; records whose toFields result is null are skipped and
            // not counted.
            while (!(pageList = source.loadRange(offset, pageSize)).isEmpty()) {
                for (Object rec : pageList) {
                    String[] fields = source.toFields(rec);
                    if (fields == null) {
                        continue;
                    }

                    csvRowWriter.printRecord(fields);
                    result++;
                }
                offset += pageSize;
            }

            csvRowWriter.close();
            return result;
        } catch (IOException | NullPointerException e) {
            // A null stream from the resolver makes the OutputStreamWriter constructor throw
            // NullPointerException, which lands here and gives 0.
            Logger.error(e);
        }
        return 0;
    }

    @Override
    int readFrom(PelvaRaSource source, Uri fileUri) {
        int result = 0;
        try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
            CSVParser csvRowReader = CSVFormat.DEFAULT.parse(new InputStreamReader(inputStream));

            // Stored records are removed before any row is checked, so a file that fails the
            // field-count check leaves only the rows saved before that point.
            source.clearOldRecords();
            int batchSize = 500;
            List batch = new ArrayList(batchSize);

            // The header is taken from one iterator, and data rows from a second iterator over the
            // same parser.
            Iterator iteratorH = csvRowReader.iterator();
            if (iteratorH.hasNext()) {
                CSVRecord headerRow = (CSVRecord) iteratorH.next();
                Logger.debug("headerRow=%s", headerRow);
            }

            Iterator it2 = csvRowReader.iterator();
            while (it2.hasNext()) {
                CSVRecord row = (CSVRecord) it2.next();
                // A short row stops the loop, while a NumberFormatException below skips just that
                // row.
                if (source.isValidFieldCount(row.size())) {
                    try {
                        Object record = source.parseRow(row);
                        if (record == null) {
                            continue;
                        }

                        batch.add(record);
                        if (batch.size() == batchSize) {
                            source.saveBatch(batch);
                            result += batch.size();
                            batch.clear();
                        }
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                    }
                } else {
                    Logger.warn("Wrong field count in %s", fileUri);
                    break;
                }
            }

            // Save remaining records
            if (!batch.isEmpty()) {
                // Flushes the last partial batch: 1234 valid rows give batches of 500 and 500 in
                // the loop, then 234 here.
                source.saveBatch(batch);
                result += batch.size();
                batch.clear();
            }

            csvRowReader.close();
            return result;
        } catch (IOException | NullPointerException e) {
            Logger.error(e);
        }

        return 0;
    }
}
