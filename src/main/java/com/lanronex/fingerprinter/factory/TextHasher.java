package com.lanronex.fingerprinter.factory;

import java.io.IOException;

/**
 * Hashes every k-symbol window and keeps winnowed minima: the smallest hash among the last w
 * windows, with the newest winning ties.
 */
class TextHasher extends BaseHasher
{
	private SourceFilter filter;
	
	/*** constructor */
	public TextHasher(SourceFilter filt, int k, int w, int gap) throws IOException
	{
		super(k, w, gap);
		filter = filt;
		
		// Boilerplate removal runs after hashing, both inside the constructor, so
		// getFingerprints() returns the final list.
		doHashing();
		removeBoilerplate();		// now remove boilerplate
	}
	
	/*** return the count of characters read from the source */
	public int getSourceSymbolCount() {
		return filter.symCount();
	}
	
	public int getSourceCharacterCount() {
		return filter.charCount();
	}


	
	/*** do the fingerprinting and collect the fingerprints */
	protected void doHashing() throws IOException
	{
		long[] sym_buf = new long[K];		//main buffer of symbols (characters)
		int[] lnum_buf = new int[K];
		int[] offs_buf = new int[K];
		long[] hash_buf = new long[W];		//buffer of fingerprints, one per hash window position
		int[] hash_lnum_buf = new int[W];	//buffer of line number, corresponding to each hash value
		int[] hash_start_buf = new int[W];	//buffer of fingerprint start offset, corresponding to each hash value
		int[] hash_end_buf = new int[W];	//buffer of fingerprint end offset, corresponding to each hash value
		int p=0;							//index for read pointer to sym_buf[]
		int r=0;							//index for read pointer to hash_buf[]
		int min = 0;						//index of the minimum hash in hash_buf[]
		long hashval = 0;					//hash value of window
		long c;								//the current character 
		int last_sym_pos = 0;				//position (offset) of the last symbol in the fingerprint window
		
	
		
		/*** initialize the winnow buffer */
		for(int i=0; i<W; i++)
		{
			// MAX_VALUE marks slots not yet filled, so they never win the minimum.
			hash_buf[i] = Long.MAX_VALUE;
			hash_lnum_buf[i] = 0;
		}
		
		/*** read in first K characters */
		for(int i=0; i<K; i++)
		{
			c = filter.read();
			
			// Fewer than k symbols gives one fingerprint of the partial hash at its first symbol's
			// line and offset, or none when no symbol was read.
			if( c<0 )	/* error -- file too small */
			{
				/* in the case of a 0 length of file or a file with only whitespaces, don't report */
				if( hashval != 0 )
					saveHashval(hashval, lnum_buf[0], offs_buf[0], last_sym_pos);
				
				return;						/* no need to perform finger printing */
			}
			
			sym_buf[p] = c;
			lnum_buf[p] = filter.currentLine();
			offs_buf[p] = filter.currentOffset();
			last_sym_pos = offs_buf[p];
			p = (p+1) % K;		/* increment pointer to next place in sym_buf[] */
			
			hashval = hash(hashval, c);
		}
		
		/** incorporate first window of symbols into first GenericFingerprint */
		saveHashval(hashval, lnum_buf[0], offs_buf[0], last_sym_pos);
		
		/* copy in first hash (for first window) into the winnow buffer */
		hash_buf[0] = hashval;
		hash_lnum_buf[0] = lnum_buf[0];
		hash_start_buf[0] = offs_buf[0];
		hash_end_buf[0] = last_sym_pos;
		
		/*** main loop for the rest of the file source characters */
		while( (c=filter.read()) >= 0 )
		{
			/* first a few little tasks */
			sym_buf[p] = c;
			lnum_buf[p] = filter.currentLine();
			offs_buf[p] = filter.currentOffset();
			last_sym_pos = offs_buf[p];
			p = (p+1) % K;		/* increment pointer to next place in sym_buf[] */
			r = (r+1) % W;		/* increment pointer to entry point into hash_buf[] and hash_lnum_buf[] */
			
			/* calculate hash of the current symbol and save it in the winnow buffer */
			hashval = hash(hashval, c);
			hash_buf[r] = hashval;
			// p now points at the oldest symbol in sym_buf, so each window is recorded by its
			// first symbol's line and offset.
			hash_lnum_buf[r] = lnum_buf[p];
			hash_start_buf[r] = offs_buf[p];
			hash_end_buf[r] = last_sym_pos;
			
			/* check for sliding off the minimum position */
			if( min == r )
			{	
				/* yes, so find the new min hash and its position */
				for(int i=(r-1+W)%W; i != r; i=(i-1+W)%W)
					/* note that this min works, even if some of the hashes are "MAX_VALUE",
					 * since we always keep at least one real hash */
					if( hash_buf[i] < hash_buf[min] )
						min = i;

				// The old minimum has left the window. The backward rescan from the newest uses a
				// strict <, so ties keep the newest.
				saveHashval(hash_buf[min], hash_lnum_buf[min], hash_start_buf[min], hash_end_buf[min]);
				continue;
			}

			/* recalculate the min, as needed */
			if( hash_buf[r] <= hash_buf[min] )
			{
				// <= makes the newest of equal hashes the minimum.
				min = r;
				saveHashval(hash_buf[min], hash_lnum_buf[min], hash_start_buf[min], hash_end_buf[min]);
			}
				
		}		
		
		/* make sure we rotate through all windows, until the end */
		saveHashval(hash_buf[r], hash_lnum_buf[r], hash_start_buf[r], hash_end_buf[r]);
	}
		
	private void removeBoilerplate()
	{
		// if the number of fingerprints are less than 3 then no need to remove boilerplate code
		if (fingerprints.size() < 3) {
			return;
		}
		
		Fingerprint last_gfp = fingerprints.get(0);
		Fingerprint current_gfp = fingerprints.get(1);
		Fingerprint next_gfp;
		
		for (int i = 2; i < fingerprints.size(); i++) {
			next_gfp = fingerprints.get(i);
			
			// Among three consecutive equal hashes whose last line is below the kept first line +
			// maxGap - 1, the middle one is dropped, leaving the first and last of the run.
			// remove(--i) shifts next into slot i - 1, and the loop increment lands on the entry
			// after it. Example: maxGap 15 and a first entry on line 10 allow lines up to 23.
			if ( (last_gfp.getHash() == current_gfp.getHash()) && (last_gfp.getHash() == next_gfp.getHash()) &&
					(next_gfp.getLine() < (last_gfp.getLine() + maxGap - 1)) ) {
				// check if the line numbers are within a specific range to consider it a single block
				
				fingerprints.remove(--i);
			}
			else {
				last_gfp = current_gfp;
			}
			
			current_gfp = next_gfp;
		}
	}
	
}
