import com.evvato.software.common.knx.KNXDataPoint;
import com.evvato.software.common.knx.KNXGrpAddress;
import com.evvato.software.common.knx.NXBCommand;
import com.evvato.software.common.knx.NetLinxCommand;

/**
 * Short example of the KNX library: parses a command from the master and a NetLinx command,
 * then makes a data point by its DPT id and prints it.
 */
public class Example
{
	public static void main(String[] args)
	{
		NXBCommand.Add add = new NXBCommand.Add("add=5:2Byte:1/2/3:EIS5");
		System.out.println(add + ": actor " + add.getActorNo() + ", type " + add.getType()
			+ ", address " + KNXGrpAddress.to3LevelFormat(add.getAddress().intValue()) + ", flags " + add.getFlags());

		NetLinxCommand cmd = NetLinxCommand.create("cmd KNXSet cmdrate=20");
		System.out.println(cmd + ": " + ((NetLinxCommand.KNXSet) cmd).getCmdRate() + " messages per second");

		KNXDataPoint dp = KNXDataPoint.dptIdToDPTFactory("9.001").make(new Object[] { "21.5" });
		System.out.println("DPT 9.001 value " + dp.toString(KNXDataPoint.F16.floatingPointLiteralFmt) + " is sent as " + dp);
	}
}
