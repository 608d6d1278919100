package briretia.DataCleaner;

/**
 * Adds deletion to a rule: rows that still fail after the wrapped rule acts are removed.
 */
public class DeleteWrap extends BasicRule {

  EmptyBasicRule oBR = null;
  public DeleteWrap(EmptyBasicRule a_rule) {
    oBR = a_rule;
    // Renames the wrapped rule itself, so wrapping the same rule twice appends the tag twice.
    oBR.sName += " [Delete]";
  }

  /**
   * returns the same int value as the wrapped class, but
   * sets the cDELETED bits if necessary, and takes care
   * of bookkeeping
   * @return int
   */
	public int act(EODDataIterator dataIter){
		// The wrapped rule acts first, so only rows it could not fix are deleted.
		int retVal = oBR.act(dataIter);
		if (eval (dataIter)){
					 if (dataIter.delete()) {retVal |= BasicRule.cDELETED;
																	 // Delete counts are kept on the wrapped rule so that
																	 // its getters report them.
																	 oBR.iDelete++;
																	}
				  else {retVal |= BasicRule.cFAILED;
                  oBR.iDeleteFailed++;
                 }
    }
		return retVal;
	}

	public boolean eval(EODDataIterator dataIter ){
		return oBR.eval(dataIter);
	}

	//aggregate stats
  public long getSuccess() { return oBR.getSuccess();
  }

  public long getFail() { return  oBR.getFail();
  }

  public long getTotal() {return  oBR.getTotal();
  }

  public long getDelete() {return  oBR.getDelete();
  }

  public long getFixed() { return oBR.getFixed();
  }

  public long getDeleteFailed() {return oBR.getDeleteFailed();
  }

  public String getName() { return  oBR.getName();
  }


} //end class
